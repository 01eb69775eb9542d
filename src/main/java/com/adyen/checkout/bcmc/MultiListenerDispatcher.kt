/*
 * Serves as the single callback for several unrelated listener interfaces. Each callback casts b
 * to the object it works on and, where one interface serves several screens, switches on a to
 * choose the case. Whoever builds the instance must pair a with a b of the matching runtime type;
 * a mismatch throws ClassCastException at the cast. The callbacks share no state beyond these two
 * fields. The exception is handle, which builds an analytics listener and then fills its two
 * receivers while holding a lock on the proxy.
 */
package com.adyen.checkout.bcmc

import android.animation.ValueAnimator
import android.app.Activity
import android.content.IntentSender
import android.database.sqlite.SQLiteDatabase
import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger
import browse.BrowseAnimationListener
import app.browse.BrowseFragment
import app.browse.list.BrowseListFragment
import app.checkout.CheckoutFragment
import com.adyen.checkout.card.ui.AddressFormInput
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.postpurchase.emailexplanation.EmailExplanationActivity
import com.braze.support.BrazeLogger
import com.google.android.play.core.appupdate.AppUpdateInfo
import app.obnedor.common.BaseActivity
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import app.main.MainOverlayView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import com.google.android.gms.tasks.Task
import android.os.Bundle
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.braze.ui.inappmessage.views.IInAppMessageView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import io.reactivex.rxjava3.functions.Consumer
import app.auth2.addToTopMargin
import app.auth2.addToBottomMargin

/**
 * Callback shared by several listeners; [a] picks the case a call belongs to and
 * [b] is the object that case works on.
 */
class MultiListenerDispatcher(
    val b: Any?,
    val a: Int,
) : AdyenTextInputEditText.Listener, OnSuccessListener<Any?>, Consumer<Any>, SwipeRefreshLayout.OnRefreshListener, OnApplyWindowInsetsListener,
    Deferred.DeferredHandler<AnalyticsConnector>, OnCompleteListener<Any?> {

    /**
     * a of 0 means b is a BcmcView, and any other value means an AddressFormInput. Each branch
     * only runs the cast, so a wrong pairing fails here.
     */
    override fun onTextChanged(editable: Editable) {
        if (a == 0) {
            b as BcmcView
            // The card view's handling of the new card number is private in the Adyen SDK, which runs its own copy; not reachable here.
        } else {
            b as AddressFormInput
            // The address form's handling of this field's new text is private in the Adyen SDK, which runs its own copy; not reachable here.
        }
    }

    /**
     * Gives back the same insets it received, whether or not it applied them.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val messageView = b as View
        val insetsView = messageView as IInAppMessageView
        // The view's own flag makes this run once: the first call applies the insets and later
        // calls only log.
        if (!insetsView.hasAppliedWindowInsets) {
            BrazeLogger.v(BrazeLogger.getBrazeLogTag(DefaultInAppMessageViewWrapper::class.java), "Calling applyWindowInsets on in-app message view.")
            insetsView.applyWindowInsets(insets)
        } else {
            BrazeLogger.d(BrazeLogger.getBrazeLogTag(DefaultInAppMessageViewWrapper::class.java), "Not reapplying window insets to in-app message view.")
        }

        return insets
    }

    /**
     * a of 3 serves the sign-up screen and a of 6 the browse screen. Any other value is treated as
     * the email explanation screen. In every case o must be a BaseActivity.MarginInsets.
     */
    override fun accept(o: Any) {
        when (a) {
            3 -> {
                val activity = b as SignUpOptionsActivity
                val margins = o as BaseActivity.MarginInsets
                addToTopMargin(activity.binding.tvTitle, margins.topMargin)
                addToBottomMargin(activity.binding.btnEmail, margins.bottomMargin)
            }
            6 -> {
                val fragment = b as BrowseFragment
                val margins = o as BaseActivity.MarginInsets
                val bottomInset = margins.bottomInset
                // The target bottom padding is the bottom nav height plus the bottom inset. For
                // example, a height of 56 and an inset of 24 give 80.
                val targetPadding =
                    fragment.mainActivity.view.bottomNavViewHeight + bottomInset
                val topInset = margins.topInset

                // Animates from the root's current bottom padding to the target. The cast requires
                // the binding to be non-null and its root to be a RelativeLayout.
                val animator = ValueAnimator.ofInt(
                    (fragment.binding!!.root as RelativeLayout).paddingBottom,
                    targetPadding)
                animator.duration = 420L
                // The update listener receives topInset, so the top inset travels with each
                // animation frame.
                animator.addUpdateListener(BrowseAnimationListener(fragment, topInset))
                animator.start()
            }
            else -> {
                val activity = b as EmailExplanationActivity
                val margins = o as BaseActivity.MarginInsets
                addToBottomMargin(activity.binding.btnNegative, margins.bottomMargin)
            }
        }
    }

    /**
     * Runs once the deferred AnalyticsConnector becomes available. It first tries to register a
     * listener under the "clx" origin, then under "crash". On success it fills the listener's two
     * receivers under the proxy's lock.
     */
    override fun handle(provider: Provider<AnalyticsConnector>) {
        val proxy = b as AnalyticsDeferredProxy
        val logger = Logger.getLogger()
        logger.d("AnalyticsConnector now available.")
        val connector = provider.get()
        val connectorLogger = CrashlyticsOriginAnalyticsEventLogger(connector)
        // The SDK's CrashlyticsAnalyticsListener is package-private: this listener does its job,
        // handing "clx"-origin events to a and all other named events to b.
        val receiver = object : AnalyticsConnector.AnalyticsConnectorListener {
            // Both receivers stay null until registration succeeds. An event arriving before then
            // is dropped by the safe call.
            var a: AnalyticsEventReceiver? = null
            var b: AnalyticsEventReceiver? = null
            override fun onMessageTriggered(id: Int, extras: Bundle?) {
                // An event with no "name" extra is ignored. A missing "params" bundle is treated
                // as empty, so it goes to b.
                val name = extras?.getString("name") ?: return
                val params = extras.getBundle("params") ?: Bundle()
                (if (params.getString("_o") == "clx") a else b)?.onEvent(name, params)
            }
        }
        // A null handle means registration failed, which triggers the "crash" origin fallback
        // below.
        var handle = connector.registerAnalyticsConnectorListener("clx", receiver)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            handle = connector.registerAnalyticsConnectorListener("crash", receiver)
            if (handle != null) {
                // This warning appears only when the fallback origin succeeded.
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        }
        if (handle != null) {
            logger.d("Registered Firebase Analytics listener.")
            val listenerSource = BreadcrumbAnalyticsEventReceiver()
            val timeUnit = TimeUnit.MILLISECONDS
            // Wraps the origin-tagged connector logger with a limit of 500, measured in
            // milliseconds.
            val eventLogger = BlockingAnalyticsEventLogger(connectorLogger, 500, timeUnit)
            // Both receivers are assigned inside the lock on the proxy, so code that also
            // synchronizes on the proxy sees them set together.
            synchronized(proxy) {
                // The proxy's recorded breadcrumb handlers are private in the Crashlytics SDK, which moves them in its own copy; not reachable here.

                receiver.b = listenerSource
                // After this, events tagged "_o" = "clx" reach eventLogger, and all other named
                // events reach the breadcrumb receiver.
                receiver.a = eventLogger
                // The proxy's delegates are private in the Crashlytics SDK, which swaps them in its own copy; not reachable here.
            }
        } else {
            // Reached only when both origins returned a null handle; in that case the receivers
            // stay null.
            logger.w("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    /**
     * Posts a non-null exception to the payment view model's error value. A null exception leaves
     * that value untouched.
     */
    fun c(e: Exception?) {
        val checkoutFragment = b as CheckoutFragment
        if (e != null) {
            checkoutFragment.paymentViewModel.error.value = e
        }
    }

    /**
     * If the list is empty, it loads items from scratch. Otherwise it clears the adapter and
     * reloads page 1, which requires pageLoader to be non-null. Either way the spinner is stopped
     * afterwards.
     */
    override fun onRefresh() {
        val browseListFragment = b as BrowseListFragment
        if (browseListFragment.listAdapter.size() == 0) {
            browseListFragment.loadItems()
        } else {
            browseListFragment.listAdapter.clear()
            browseListFragment.pageLoader!!.loadPage(1)
        }
        (browseListFragment.findCachedViewById(com.app.tgtg.R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * a of 2 serves the splash screen; any other value serves the main overlay. In both cases o
     * must be an AppUpdateInfo.
     */
    override fun onSuccess(o: Any?) {
        when (a) {
            2 -> {
                val splashActivity = b as SplashActivity
                val updateInfo = o as AppUpdateInfo
                // Starts the update flow with type 1 and request code 1268, but only when
                // availability equals 3.
                if (updateInfo.updateAvailability() == 3) {
                    try {
                        splashActivity.updateManager.startUpdateFlowForResult(updateInfo, 1, splashActivity, 1268)
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                val mainOverlayView = b as MainOverlayView
                val updateInfo = o as AppUpdateInfo
                // The flow starts only when availability is 2 and type 0 is allowed. The overlay
                // registers as a listener before the flow starts, and request code 1269 keeps this
                // result apart from the splash screen's 1268.
                if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(0)) {
                    try {
                        mainOverlayView.updateManager.registerListener(mainOverlayView)
                        mainOverlayView.updateManager.startUpdateFlowForResult(updateInfo, 0, mainOverlayView.context as Activity, 1269)
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Cancels the scheduled future without interrupting it if it is already running. The task's
     * outcome is not read.
     */
    override fun onComplete(task: Task<Any?>) {
        (b as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Opens a transaction on the SQLiteDatabase held in b and returns null.
     */
    fun e(): Any? {
        val db = b as SQLiteDatabase
        db.beginTransaction()
        return null
    }
}
