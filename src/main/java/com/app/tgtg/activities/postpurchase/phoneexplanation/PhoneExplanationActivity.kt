/*
 * Shows the phone-number prompt after a purchase. It reads the receipt id and remaining
 * destinations from the intent, fills the shared dialog layout with phone texts, loads a Lottie
 * asset and tracks a screen event. Both buttons go through openDestinations, which may clear the
 * DrareFen seen flag before navigating on. Pressing back sets that flag instead.
 */
package com.app.tgtg.activities.postpurchase.phoneexplanation

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import animation.PhoneAnimationListener
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import app.ui.binding.DialogBaseBinding
import app.postpurchase.PostPurchaseNavigator
import app.settings.AppSettings2
import app.listeners.ClickListenerAdapter
import app.auth2.addToBottomMargin

class PhoneExplanationActivity : BaseActivity() {
    private var receiptId: String? = null
    /**
     * This is a public field for Java callers. It holds the intent's list, or null when the
     * DESTINATIONS extra is missing.
     */
    @JvmField var destinations: ArrayList<String>? = null
    private lateinit var binding: DialogBaseBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiptId = intent.getStringExtra("RECEIPT_ID")
        destinations = intent.getStringArrayListExtra("DESTINATIONS")
        binding = DialogBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.header.text = getString(R.string.phone_explanation_title)
        binding.description.text = getString(R.string.phone_explanation_description)
        binding.positiveButton.text = getString(R.string.phone_explanation_positive_button)
        binding.negativeButton.text = getString(R.string.phone_explanation_negative_button)
        binding.screenImage.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                2131231545
            )
        )
        // The asset loads asynchronously, and the result goes to a PhoneAnimationListener given
        // this activity. The next line starts binding.animation straight away without waiting for
        // this load.
        com.airbnb.lottie.LottieCompositionFactory.fromAsset(this, "message.json").addListener(PhoneAnimationListener(this))
        binding.animation.playAnimation()
        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_PHONE_NUMBER)
        // The positive button passes false and the negative button passes true. So only the
        // negative button clears the seen flag.
        binding.positiveButton.setOnClickListener(ClickListenerAdapter { openDestinations(false) })
        binding.negativeButton.setOnClickListener(ClickListenerAdapter { openDestinations(true) })
        addDisposable(marginEmmitter.subscribe(::updateMargin))
    }

    /** Keeps the bottom button clear of the navigation bar. */
    fun updateMargin(insets: BaseActivity.MarginInsets) {
        addToBottomMargin(binding.negativeButton, insets.bottomInset)
    }

    /** Leaves the phone prompt for the next post-purchase step. */
    fun close(shouldResetPrompt: Boolean) = openDestinations(shouldResetPrompt)

    /**
     * For example, true calls setDrareFenSeen(false) and then navigates. False only navigates and
     * leaves the flag as it was. Either way the navigator gets a copy of destinations, or null.
     */
    fun openDestinations(shouldResetPrompt: Boolean) {
        if (shouldResetPrompt) AppSettings2.setDrareFenSeen(false)
        PostPurchaseNavigator.navigateWithReceipt(this, receiptId, destinations?.let { ArrayList(it) })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back sets the flag to true, the opposite of what the negative button does.
        AppSettings2.setDrareFenSeen(true)
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }
}
