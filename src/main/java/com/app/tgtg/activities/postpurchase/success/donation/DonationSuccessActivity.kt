/*
 * Shows a donation-success screen. It stores the store name, receipt id and destinations from the
 * intent in a DonationSuccessViewModel. An anonymous Navigator wrapping PostPurchaseNavigator is
 * put on the view model, and the Continue button navigates through it. onDestroy clears it again.
 * A Lottie asset is loaded with a listener, and 400 ms after the window attaches a
 * DonationAvailableEvent is fired.
 */
package com.app.tgtg.activities.postpurchase.success.donation

import android.os.Bundle
import android.os.Handler
import androidx.activity.viewModels
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import donation.DonationSuccessListener
import donation2.DonationSuccessViewModel
import extensions.onClick
import android.widget.TextView
import app.postpurchase.PostPurchaseNavigator
import strings.formatText
import app.event.DonationAvailableEvent
import app.event.LiveEventEmitter

class DonationSuccessActivity : BaseActivity() {

    private val viewModel: DonationSuccessViewModel by viewModels()

    /**
     * Lets the view model trigger navigation through this interface rather than holding the
     * activity type.
     */
    interface Navigator {
        fun navigate(receiptId: String?, destinations: ArrayList<String>?)
    }

    private lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.post_donation_success_view)
        viewModel.title = intent.getStringExtra("STORE_NAME")
        viewModel.receiptId = intent.getStringExtra("RECEIPT_ID")
        // Requires the DESTINATIONS extra, because the ArrayList copy constructor throws on a null
        // collection.
        viewModel.destinations = ArrayList(intent.getStringArrayListExtra("DESTINATIONS"))
        // With no STORE_NAME the title keeps the layout's text. Otherwise formatText fills the
        // title string with the store name.
        if (viewModel.title != null) {
            val title = resources.getString(R.string.donations_success_title)
            findViewById<TextView>(R.id.tvTitle).text = formatText(title, viewModel.title!!)
        }
        navigator = object : Navigator {
            override fun navigate(receiptId: String?, destinations: ArrayList<String>?) {
                PostPurchaseNavigator.navigateWithReceipt(
                    this@DonationSuccessActivity,
                    receiptId,
                    destinations
                )
            }
        }

        // A viewModels() model outlives configuration changes. So the navigator is set again in
        // each onCreate and cleared in onDestroy, which stops the model from keeping a destroyed
        // activity.
        viewModel.navigator = navigator
        findViewById<TextView>(R.id.btnContinue).onClick {
            val model = viewModel
            // Reads the receipt and destinations from the view model at tap time. If the navigator
            // is null, the tap does nothing.
            model.navigator?.navigate(model.receiptId, model.destinations)
        }
        com.airbnb.lottie.LottieCompositionFactory.fromAsset(this, "donation_success.json").addListener(
            DonationSuccessListener(
                this
            )
        )
        applyBottomNavMargins()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The no-argument Handler uses the current thread's looper, here the main thread, and runs
        // the event 400 ms later.
        Handler()
            .postDelayed(
                { LiveEventEmitter.fireEvent(DonationAvailableEvent()) },
                400L
            )
    }

    /** Looks up a view of the screen (the form the shared tasks call). */
    fun findCachedView(id: Int): android.view.View? = findViewById(id)

    companion object {
        const val NONE = 0
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, so a later tap or model call cannot navigate with this
        // activity.
        viewModel.navigator = null
        super.onDestroy()
    }
}
