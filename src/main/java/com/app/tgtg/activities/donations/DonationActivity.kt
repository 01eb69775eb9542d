/*
 * Shows one donation item and lets the user pay for it through checkout dialogs. The item comes
 * from the launching intent, either as a parcelled object or fetched by id, and is stored in the
 * view model, which every later step reads. Logo, title and description are then bound, and the
 * bottom action bar slides in after the first layout. Checkout is opened under the "CHECKOUT" tag,
 * and a resumed pending payment under "EmbeddedPaymentFragment". Activity results, redirect
 * intents and dismiss requests look that fragment up by its tag, so these tag strings must match
 * the ones used when showing the fragments.
 */
package com.app.tgtg.activities.donations

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.auth2.AnimationCallbacks
import app.auth2.MainNavigator
import app.auth2.loadCircleImage
import app.checkout.CheckoutFragment
import app.checkout.EmbeddedCheckoutFragment
import app.bottomsheet.ErrorViewDialog
import app.bottomsheet.WaitForThirdPartyDialogFragment
import app.obnedor.common.ResultDispatcher
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import app.profile.HiltViewModelActivity
import donation.DonationViewModel
import donation.GetDonationItemCoroutine
import extensions.setOnClickAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.settings.AppSettings
import payment.PaymentListener

class DonationActivity :
    HiltViewModelActivity(),
    ErrorViewDialog.Listener,
    WaitForThirdPartyDialogFragment.OnCancelListener,
    PaymentListener {

    /**
     * Holds the donation item, which onCreate assigns before any view binding or checkout call
     * reads it.
     */
    private val donationViewModel: DonationViewModel by viewModels()

    companion object {
        const val defaultIndex = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1245 is forwarded, and only to a payment fragment attached under its
        // tag; if none is attached, the result is dropped.
        if (requestCode == 1245) {
            (supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?)?.handleActivityResult(
                resultCode,
                data
            )
        }
    }

    override fun onBackPressed() {
        // With other activities below it in the task, normal back handling applies; as task root,
        // MainNavigator is told to go to the DISCOVER destination instead.
        if (!isTaskRoot) {
            super.onBackPressed()
        } else {
            MainNavigator.Companion.finishOnBackPressed(this, MainNavigator.Destination.DISCOVER)
        }
        // Both branches get the left-to-right slide transition and an explicit finish.
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        finish()
    }

    override fun onCancel(reason: String) {
        // The reason string is not used; after 500 ms checkout reopens for the same donation with
        // isCanceledByUser set to true.
        Handler().postDelayed({
            showCheckout(
                donationViewModel.donation,
                "donation",
                true
            )
        }, 500L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.donation_view)

        // Get Item
        when {
            intent.hasExtra("donation") -> {
                // The !! throws if the key is present but its value is null.
                donationViewModel.donation = intent.getParcelableExtra("donation")!!
            }
            intent.hasExtra("itemId") -> {
                val itemId = intent.getStringExtra("itemId")!!
                // Any failure shows an error and closes the screen before any views are bound.
                try {
                    // runBlocking on the IO dispatcher makes onCreate wait for the fetch, so the
                    // item is set before the views below are bound.
                    val item = runBlocking(Dispatchers.IO) { GetDonationItemCoroutine(itemId) }
                    donationViewModel.donation = item
                } catch (e: Exception) {
                    Toast.makeText(this, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                    finishAfterTransition()
                    return
                }
            }
            else -> {
                // With neither a "donation" nor an "itemId" extra there is nothing to show, so the
                // screen closes before setting up any view.
                Toast.makeText(this, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                finishAfterTransition()
                return
            }
        }

        val resumePaymentFlow = intent.getBooleanExtra("resumePaymentFlow", false)

        findViewById<ImageButton>(R.id.ibBack).setOnClickAction { onBackPressed() }

        findViewById<Button>(R.id.btnPositive).setOnClickAction {
            EmbeddedCheckoutFragment.newDefaultInstance(
                donationViewModel.donation,
                "donation",
                "adyencheckout://com.app.tgtg.donation"
            ).show(supportFragmentManager, "CHECKOUT")
        }

        // Reopens the payment saved in AppSettings under the "EmbeddedPaymentFragment" tag, so
        // later activity results and redirect intents can reach it; its last argument is an empty
        // string.
        if (resumePaymentFlow) {
            AppSettings.getPendingPayment().let {
                CheckoutFragment.newInstance(
                    it.paymentId,
                    it.provider,
                    it.paymentType,
                    it.orderId,
                    it.itemId,
                    ""
                ).show(supportFragmentManager, "EmbeddedPaymentFragment")
            }
        }

        // Set store image
        val imageUrl = donationViewModel.donation.information.logoPicture.currentUrl
        loadCircleImage(
            this,
            imageUrl,
            findViewById<ImageView>(R.id.donationLogo)
        )

        // The !! on the store name and the description throws if either is null, which crashes the
        // screen instead of showing the error toast.
        findViewById<TextView>(R.id.donationTitle).text = donationViewModel.donation.store.storeNameAndBranch!!

        findViewById<TextView>(R.id.localDescription).text = donationViewModel.donation.information.description!!

        // Animate bottom
        val animationListener = AnimationCallbacks(
            { findViewById<LinearLayout>(R.id.bottomNavLayout).visibility = View.VISIBLE },
            { findViewById<ImageView>(R.id.bottomNavShadow).visibility = View.VISIBLE }
        )
        val bottomNav = findViewById<LinearLayout>(R.id.bottomNav)
        // The bar's height is known only after layout, so the listener waits for the first global
        // layout and removes itself so the animation is set up once.
        bottomNav.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                bottomNav.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // The bar starts 1.5 times its height below its final place: a 80 px tall bar
                // starts 120 px down and slides to 0 over 500 ms.
                val animate = TranslateAnimation(
                    0f,
                    0f,
                    findViewById<LinearLayout>(R.id.bottomNav).height.toDouble().times(1.5).toFloat(),
                    0f
                )
                animate.duration = 500
                animate.setAnimationListener(animationListener)
                // A further 500 ms delay comes before the slide; the two animation callbacks then
                // make the layout and its shadow visible.
                Handler().postDelayed({
                    findViewById<LinearLayout>(R.id.bottomNav).startAnimation(animate)
                }, 500)
            }
        })

        // The subscription is handed to addDisposable, which owns it from then on.
        addDisposable(eventStream().subscribe(ResultDispatcher(this, 2)))

        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_DONATION)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // For the braintree scheme the activity's intent is replaced first, because
        // handleRedirectIntent takes no argument; if no payment fragment is attached, the method
        // returns.
        if (intent?.data?.scheme == "com.app.tgtg.donation.braintree") {
            AnalyticsManager.trackEvent(AnalyticsEvent.DEBUG_PAY_REDIRECT_RESULT_RECEIVED)
            val fragment = supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
            this.intent = intent
            fragment?.handleRedirectIntent() ?: return
        } else if (intent != null) {
            // Any other new intent goes to the attached fragment's redirect component, if both
            // exist.
            AnalyticsManager.trackEvent(AnalyticsEvent.DEBUG_PAY_REDIRECT_RESULT_RECEIVED)
            val fragment = supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
            fragment?.getRedirectComponent()?.handleIntent(intent)
        }
    }

    /**
     * Does nothing when no payment fragment is attached under the tag.
     */
    override fun dismissEmbeddedPayment() {
        val paymentFragment = supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
        paymentFragment?.dismiss()
    }

    /**
     * Same dialog tag and return URL as the other checkout entry points; only the user-aborted
     * factory differs.
     */
    override fun showCheckoutPreset(item: Item, source: String) {
        EmbeddedCheckoutFragment.newUserAbortedInstance(
            item,
            source,
            "adyencheckout://com.app.tgtg.donation"
        ).show(supportFragmentManager, "CHECKOUT")
    }

    /**
     * Builds the checkout with the no-provider factory for the given item and source.
     */
    override fun showCheckoutDefault(item: Item, source: String) {
        EmbeddedCheckoutFragment.newNoProviderInstance(
            item,
            source,
            "adyencheckout://com.app.tgtg.donation"
        ).show(supportFragmentManager, "CHECKOUT")
    }

    override fun showCheckout(item: Item, source: String, isCanceledByUser: Boolean) {
        EmbeddedCheckoutFragment.newCancelInstance(
            item,
            source,
            "adyencheckout://com.app.tgtg.donation",
            isCanceledByUser
        ).show(supportFragmentManager, "CHECKOUT")
    }
}
