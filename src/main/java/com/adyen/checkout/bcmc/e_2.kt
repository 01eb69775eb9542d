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
import b2.q_2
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
import insets.InsetsHelper
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import app.main.MainOverlayView
import r0.i0_2
import r0.o_2
import se.g
import app.auth2.addToTopMargin
import app.auth2.addToBottomMargin

/**
 * Callback shared by several listeners; [a] picks the case a call belongs to and
 * [b] is the object that case works on.
 */
class e_2(
    val b: Any?,
    val a: Int,
) : AdyenTextInputEditText.Listener, pg.c_2, lk.b_2, SwipeRefreshLayout.OnRefreshListener, o_2,
    wc.p_2.c_2, fi.a_2.a_3, se.c_2 {

    override fun onTextChanged(editable: Editable) {
        // Case 0 goes to BcmcView and any other case to AddressFormInput.
        if (a == 0) {
            BcmcView.e(b as BcmcView, editable)
        } else {
            AddressFormInput.g(b as AddressFormInput, editable)
        }
    }

    override fun a(view: View, insets: i0_2): i0_2 {
        val messageView = b as View
        val insetsView = messageView as s8.c_2
        // Insets are applied only once; later dispatches are logged and skipped. The insets are
        // returned unchanged either way.
        if (!insetsView.hasAppliedWindowInsets()) {
            BrazeLogger.v(n8.c_2.o, "Calling applyWindowInsets on in-app message view.")
            insetsView.applyWindowInsets(insets)
        } else {
            BrazeLogger.d(n8.c_2.o, "Not reapplying window insets to in-app message view.")
        }

        return insets
    }

    override fun accept(o: Any?) {
        when (a) {
            3 -> {
                val activity = b as SignUpOptionsActivity
                val margins = o as InsetsHelper.Margins
                addToTopMargin(activity.binding.tvTitle, margins.topMargin)
                addToBottomMargin(activity.binding.btnEmail, margins.bottomMargin)
            }
            6 -> {
                val fragment = b as BrowseFragment
                val margins = o as InsetsHelper.Margins
                val bottomInset = margins.bottomInset
                // The target padding is the bottom navigation height plus the inset, for example
                // 168 + 48 = 216.
                val targetPadding =
                    fragment.mainActivity.mainView().getBottomNavViewHeight() + bottomInset
                val topInset = margins.topInset

                // The padding animates over 420 ms from its current value to the target instead of
                // jumping there.
                val animator = ValueAnimator.ofInt(
                    (fragment.binding!!.root as RelativeLayout).paddingBottom,
                    targetPadding)
                animator.duration = 420L
                animator.addUpdateListener(BrowseAnimationListener(fragment, topInset))
                animator.start()
            }
            else -> {
                val activity = b as EmailExplanationActivity
                val margins = o as InsetsHelper.Margins
                addToBottomMargin(activity.binding.btnNegative, margins.bottomMargin)
            }
        }
    }

    override fun b(provider: fi.b_2) {
        val proxy = b as ih.a_2
        val logger = pb.e_2.a
        logger.j("AnalyticsConnector now available.")
        val connector = provider.get() as fh.a_2
        val connectorLogger = q_2(connector, 7)
        val receiver = ih.b_2()
        // Registration tries the "clx" origin first and falls back to "crash". A null handle means
        // the registration was refused.
        var handle = connector.a("clx", receiver)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            handle = connector.a("crash", receiver)
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        }
        if (handle != null) {
            logger.j("Registered Firebase Analytics listener.")
            val listenerSource = kh.d_2()
            val timeUnit = TimeUnit.MILLISECONDS
            val eventLogger = kh.c_2(connectorLogger)
            // Under the proxy lock, the recorded listeners are moved to the new source before the
            // delegate is swapped, so none are dropped.
            synchronized(proxy) {
                for (listener in proxy.c as ArrayList<lh.a_2>) {
                    listenerSource.b(listener)
                }

                receiver.b = listenerSource
                receiver.a = eventLogger
                proxy.b = listenerSource
                proxy.a = eventLogger
            }
        } else {
            logger.C("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    fun c(e: Exception?) {
        val checkoutFragment = b as CheckoutFragment
        // A null exception counts as success, and nothing is done.
        if (e != null) {
            checkoutFragment.handleError()
        }
    }

    override fun onRefresh() {
        val browseListFragment = b as BrowseListFragment
        // An empty list triggers a full load; otherwise the items are cleared and loading restarts
        // from page 1. The spinner is stopped either way.
        if (browseListFragment.listAdapter.size() == 0) {
            browseListFragment.loadItems()
        } else {
            browseListFragment.listAdapter.clear()
            browseListFragment.pageLoader!!.loadPage(1)
        }
        (browseListFragment.findCachedViewById(com.app.tgtg.R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
    }

    override fun onSuccess(o: Any?) {
        when (a) {
            2 -> {
                val splashActivity = b as SplashActivity
                val updateInfo = o as eg.a_2
                // Availability code 3 resumes the update with type 1 and request code 1268.
                if (updateInfo.a == 3) {
                    try {
                        splashActivity.updateManager.a(updateInfo, 1, splashActivity, 1268)
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                val mainOverlayView = b as MainOverlayView
                val updateInfo = o as eg.a_2
                // Code 2 starts the type 0 update only when the info allows it. A listener is
                // registered first so progress is reported.
                if (updateInfo.a == 2 && updateInfo.a(eg.c_2.c(0)) != null) {
                    try {
                        mainOverlayView.appUpdateManager.d(mainOverlayView)
                        mainOverlayView.appUpdateManager.a(updateInfo, 0, mainOverlayView.context as Activity, 1269)
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun d(task: g) {
        (b as ScheduledFuture<*>).cancel(false)
    }

    override fun e(): Any? {
        val db = b as SQLiteDatabase
        // This opens a transaction and leaves it open, so the caller must end it.
        db.beginTransaction()
        return null
    }
}
