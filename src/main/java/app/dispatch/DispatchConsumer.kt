/*
 * Routes several unrelated callbacks through one class: the stored target is cast to whatever type
 * each callback needs. The kind value picks the branch in the success listener and the insets
 * consumer. The other callbacks ignore it. Some handlers adjust screen padding and margins from
 * window insets. Others record dropped log events, forward task outcomes to a completion source,
 * or pass payment and activity results on to their screens. Target and kind are the only state,
 * and the caller must pair each kind with a target of the matching type.
 */
package app.dispatch

import android.database.Cursor
import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import bo.app.l1_2
import bo.app.t1_2

import com.app.tgtg.R
import com.app.tgtg.activities.filter.FilterActivity
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.tabdiscover.browsebuckets.BucketBrowserActivity
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.customview.BottomFadingScrollView
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.braintreepayments.api.PaymentMethodNonce
import com.google.firebase.messaging.FirebaseMessaging


import extensions.applyInsets
import app.obnedor.common.BaseActivity.MarginInsets
import app.checkout.CheckoutFragment
import app.database.UserSession
import utils.addBottomInset
import app.auth2.dpToPx
import app.obnedor.common.BaseActivity
import android.view.View
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import io.reactivex.rxjava3.functions.Consumer

/** The activities of the inset branches look their views up by id. */
private fun BaseActivity.findCachedViewById(id: Int): View? = findViewById(id)

/** Shared consumer whose behaviour is chosen by [kind] and applied to [target]. */
class DispatchConsumer(val target: Any, val kind: Int) : OnSuccessListener<Any?>, Consumer<MarginInsets>, ActivityResultCallback<ActivityResult>, Deferred.DeferredHandler<CrashlyticsNativeComponent>, Continuation<Any?, Any?> {
    // Kind 0 expects a t1_2 target and a Void result; any other kind expects a FirebaseMessaging
    // target.
    override fun onSuccess(p0: Any?) {
        when (kind) {
            0 -> l1_2.a(target as t1_2, p0 as Void?)
            else -> {
                target as FirebaseMessaging
                // FirebaseMessaging's topics-sync step on its TopicsSubscriber (p0) is private in the SDK, which runs its own copy; not reachable here.
            }
        }
    }

    // Walks the cursor forward from its current position. Each row's first column is an int count,
    // widened to long, and its second column a string, and each row is recorded as dropped because
    // the message was too old. An empty cursor records nothing. The cursor is never closed here,
    // so the caller still owns it.
    fun apply(p0: Cursor): Any? = with(target as SQLiteEventStore) {
        while (p0.moveToNext()) {
            val int = p0.getInt(0)
            val string = p0.getString(1)
            recordLogEventDropped(int.toLong(), LogEventDropped.Reason.MESSAGE_TOO_OLD, string)
        }
        null
    }

    // The debug message appears only when the tag is loggable at level 3, the DEBUG level.
    override fun handle(p0: Provider<CrashlyticsNativeComponent>): Unit = with(target as CrashlyticsNativeComponentDeferredProxy) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // Stores the native component once fi.b_2 delivers it, replacing any earlier value.
        // The proxy's store of the component is private in the Crashlytics SDK, which runs its own copy; not reachable here.
    }

    // Kind 2 expects a FilterActivity, kind 3 a HowDoesItWorkActivity, and every other kind a
    // BucketBrowserActivity.
    override fun accept(t: MarginInsets) {
        when (kind) {
            2 -> {
                val o = target as FilterActivity
                val marginInsets = t as MarginInsets
                (o.findCachedViewById(R.id.toolbar) as LinearLayout).apply { applyInsets(marginInsets.topOffset, 0, 13) }
                (o.findCachedViewById(R.id.btnPositive) as Button).addBottomInset(marginInsets.bottomOffset)
            }
            3 -> {
                // The toolbar height becomes 65 dp in pixels plus the top inset. For example, at
                // density 2 with a 24 px inset this is 130 + 24 = 154 px. The requestLayout call
                // is needed because changing the layout params in place does not trigger a new
                // measure.
                val o = target as HowDoesItWorkActivity
                val mInsets = t as MarginInsets
                (o.findCachedViewById(R.id.toolbar) as ConstraintLayout).layoutParams.height = 65.dpToPx() + mInsets.topInset
                (o.findCachedViewById(R.id.toolbar) as ConstraintLayout).requestLayout()

                val params = (o.findCachedViewById(R.id.scrollView) as BottomFadingScrollView).layoutParams
                with((params as ViewGroup.MarginLayoutParams)) {
                    bottomMargin = mInsets.bottomInset
                }
            }
            else -> {
                // The list's top padding is forced to 0, its bottom padding becomes the bottom
                // inset, and its side padding is kept.
                val o = target as BucketBrowserActivity
                val marginInsets = t as MarginInsets
                (o.findCachedViewById(R.id.rvView) as RecyclerView).setPadding(
                    (o.findCachedViewById(R.id.rvView) as RecyclerView).paddingLeft,
                    0,
                    (o.findCachedViewById(R.id.rvView) as RecyclerView).paddingRight,
                    marginInsets.bottomInset
                )
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) = with(target as ContactUsActivity) {
        // Only result code 1004 fills the post-send popup's email field from the current session
        // user; other codes change nothing.
        if (result.resultCode == 1004) {
            val postSendPopup = view.postSendPopup
            val email = UserSession.instance.user.email
            postSendPopup.contentView.findViewById<TextView>(R.id.emailField).text = email
        }
    }

    // The two inputs are handled independently. A non-null exception is posted to the view model's
    // error value, and a non-null nonce is still authorized, so both can happen in one call. The
    // payload never saves the payment method. Its deduction type is the current payment method
    // type's name, or null when there is none.
    fun onAuthorizationResult(
        authorizationData: PaymentMethodNonce?,
        exception: Exception?
    ) = with(target as CheckoutFragment) {
        when {
            exception != null -> paymentViewModel.error.value = exception
        }
        authorizationData?.let {
            authorizePayment(
                AuthorizationPayload(
                    savePaymentMethod = false,
                    deductionPaymentType = paymentFlow.paymentMethods?.paymentType?.name,
                    platformId = "braintreeAuthorizationPayload",
                    paymentMethodId = authorizationData.string
                )
            )

        }
    }

    // Copies the finished task's outcome into the target completion source, either as its result
    // or as its exception, so whatever waits on that source's task sees the same outcome. It
    // returns null.
    override fun then(task: Task<Any?>): Any? {
        val source = target as TaskCompletionSource<Any?>
        when {
            task.isSuccessful -> source.setResult(task.result)
            else -> source.setException(task.exception!!)
        }
        return null
    }
}
