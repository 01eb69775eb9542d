/*
 * Shows the email opt-in prompt after a purchase. It reads a receipt id and a list of remaining
 * destinations from the launching intent and fills the shared dialog layout with email texts and
 * an image. Either button hands the receipt and a copy of the list to PostPurchaseNavigator.
 * Bottom insets from the base activity's marginEmmitter keep the negative button clear. Pressing
 * back instead marks the email prompt as seen and plays a slide transition.
 */
package com.app.tgtg.activities.postpurchase.emailexplanation

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import app.ui.binding.DialogBaseBinding
import app.postpurchase.PostPurchaseNavigator
import app.settings.AppSettings2
import app.listeners.ClickListenerAdapter
import app.auth2.addToBottomMargin

class EmailExplanationActivity : BaseActivity() {
    lateinit var binding: DialogBaseBinding
    private var receiptId: String? = null
    /** The post-purchase steps still to show (the Java consumers call them prompts). */
    @JvmField var prompts: ArrayList<String>? = null
    /**
     * Has no storage of its own: reads and writes go to prompts, so Java code that sets prompts
     * changes what openDestinations forwards.
     */
    private var destinations: ArrayList<String>?
        get() = prompts
        set(value) { prompts = value }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiptId = intent.getStringExtra("RECEIPT_ID")
        // Stays null when the intent carries no DESTINATIONS extra.
        destinations = intent.getStringArrayListExtra("DESTINATIONS")
        binding = DialogBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.header.text = getString(R.string.email_order_opt_in_title)
        binding.description.text = getString(R.string.email_order_opt_in_description)
        binding.positiveButton.text = getString(R.string.email_order_opt_in_btn_yes)
        binding.negativeButton.text = getString(R.string.email_order_opt_in_btn_no)
        binding.screenImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mail_opt_in))
        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_POST_PURCHASE_EMAIL)
        binding.positiveButton.setOnClickListener(ClickListenerAdapter { openDestinations(true) })
        binding.negativeButton.setOnClickListener(ClickListenerAdapter { openDestinations(false) })
        addDisposable(marginEmmitter.subscribe(::updateMargin))
    }

    /** Keeps the bottom button clear of the navigation bar. */
    fun updateMargin(insets: BaseActivity.MarginInsets) {
        addToBottomMargin(binding.negativeButton, insets.bottomInset)
    }

    // Both answers lead on to the next destination; the choice itself is not used here.
    fun openDestinations(emailOptIn: Boolean) {
        // The next screen gets a copy of the list, so its changes do not reach prompts. A null
        // list is passed on as null.
        PostPurchaseNavigator.navigateWithReceipt(this, receiptId, destinations?.let { ArrayList(it) })
    }

    /** Moves on to the next post-purchase step. */
    fun showNextStep(emailOptIn: Boolean) = openDestinations(emailOptIn)

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed runs first, and the flag and transition are still set in the same
        // call afterwards.
        AppSettings2.setEmailPromptSeen(true)
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }
}
