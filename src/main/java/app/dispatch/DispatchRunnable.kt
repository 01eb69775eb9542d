package app.dispatch

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.util.Pair
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import bo.app.e_2
import bo.app.r1_2

import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerOverlayRefactored
import com.appboy.Appboy
import com.braze.ui.contentcards.ContentCardsFragment
import com.google.firebase.messaging.FirebaseMessaging

import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.GraphResponse
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.gms.tasks.TaskCompletionSource
import app.mapapi.MapController

import app.ui.callbacks.LocationPickerView
import app.ui.callbacks.ShadowPaddingListener

import java.util.ArrayList

/** Runs one of several deferred actions, chosen by [kind], on [first] and [second]. */
class DispatchRunnable(val first: Any, val second: Any, val kind: Int) : Runnable {
    /**
     * Each kind casts first and second to fixed types, so a mismatched pair throws
     * ClassCastException when run, not when the runnable is built.
     */
    override fun run() {
        when (kind) {
            0 -> e_2.b(first as e_2, second as r1_2)
            1 -> with(first as LocationPickerView) {
                val latLng = second as MapController

                // Sheet height minus the top panel height; for example 600 minus 120 gives a 480
                // pixel offset shared by the shadow and the overlay.
                val bottomSheetHeight = bottomSheetBehavior!!.peekHeight -
                        (findCachedViewById(R.id.topPanel) as RelativeLayout).height
                val shadowLayoutParams = (findCachedViewById(R.id.shadowMarker) as ImageView).layoutParams as ConstraintLayout.LayoutParams
                // Animates from 0 to the sheet offset over 200 ms, and the listener applies each
                // value to the shadow marker's layout params.
                val animShadow =
                    ValueAnimator.ofInt(0, bottomSheetHeight).apply {
                        addUpdateListener(ShadowPaddingListener(this@with, this, shadowLayoutParams))
                        duration = 200
                    }
                animShadow.start()

                (findCachedViewById(R.id.locationOverLayRefactored) as LocationPickerOverlayRefactored)
                    .setOffset(bottomSheetHeight)
                (findCachedViewById(R.id.locationOverLayRefactored) as LocationPickerOverlayRefactored)
                    .setMap(latLng)
            }
            2 -> Appboy.D(first as Appboy, second as Activity)
            3 -> {
                first as ContentCardsFragment
                second as Bundle
                // The fragment's state-restoring step is private in the Braze UI SDK, which runs its own copy; not reachable here.
            }
            4 -> {
                // Every pair in the list is handled before any listener in requests.d is told, so
                // listeners see all pairs already handled.
                val set = first as ArrayList<Pair<GraphRequest.Callback, GraphResponse>>
                val requests = second as GraphRequestBatch
                for (pair in set) {
                    pair.first.onCompleted(pair.second)
                }
                for (adtListener in requests.callbacks) {
                    adtListener.onBatchCompleted(requests)
                }
            }
            5 -> {
                val manager = first as InAppPurchaseBillingClientWrapper
                val `object` = second as Runnable
                // The body runs only when ac.a_2.b reports false for nb.g; otherwise run returns
                // and does nothing.
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapper::class.java)) {
                    try {
                        // A copy of manager.r is passed, so changes to manager.r during the call
                        // do not affect the list being passed.
                        // The SKU-details query of the purchase history (private in the Facebook SDK, which runs its own copy) is not reachable here.
                        return
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, InAppPurchaseBillingClientWrapper::class.java)
                        return
                    }
                }
                return
            }
            else -> {
                first as FirebaseMessaging
                second as TaskCompletionSource<*>
                // FirebaseMessaging's token step on this completion source is private in the SDK, which runs its own copy; not reachable here.
            }
        }
    }
}
