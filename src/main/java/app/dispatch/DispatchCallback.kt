/*
 * Routes several callback interfaces through one class: each interface method casts the stored
 * target to the type that callback needs and acts on it. The kind value picks the branch inside
 * the insets handler and the task-continuation handler. The other callbacks ignore it. Target and
 * kind are fixed at construction and are the only state. The caller must pair each kind with a
 * target of the matching type, or the cast fails with a ClassCastException when the callback runs.
 */
package app.dispatch

import android.app.Activity
import android.content.IntentSender
import android.text.Editable
import android.util.Log
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import bo.app.vx

import com.adyen.checkout.card.ui.AddressFormInput
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.storeview.StoreViewActivity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.firebase.abt.AbtException
import com.google.firebase.messaging.FirebaseMessaging

import java.util.concurrent.CountDownLatch


import org.json.JSONArray
import org.json.JSONException

import com.google.android.gms.tasks.Tasks

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer

import extensions.applyInsets
import app.animation.FavoritesFragment
import app.obnedor.common.BaseActivity.MarginInsets
import app.main.MainOverlayView
import app.ui.binding.EmptyStateBindingBase
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import io.reactivex.rxjava3.functions.Consumer

/** The bottom offset of the favourites lists is the height of the navigation bar and banner. */
private fun MainOverlayView.getBottomOffset(hasCallerBanner: Boolean) = getNavigationBarViewSize(hasCallerBanner)

/** The empty state's content view. */
private val EmptyStateBindingBase.content get() = contentView

/** Shared callback whose behaviour is chosen by [kind] and applied to [target]. */
class DispatchCallback(val target: Any, val kind: Int) : OnFailureListener, AdyenTextInputEditText.Listener, Consumer<MarginInsets>, OnCompleteListener<Any?>, SynchronizationGuard.CriticalSection<Any?>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?> {
    /**
     * Runs as the guarded critical section: the target must be a WorkInitializer, whose contexts
     * get scheduled, and null is returned because the section yields no value.
     */
    override fun execute(): Any? {
        val initializer = target as WorkInitializer
        initializer.ensureContextsScheduled()
        return null
    }

    /**
     * Kind 3 expects a FavoritesFragment target; every other kind expects a StoreViewActivity.
     */
    override fun accept(t: MarginInsets) {
        when (kind) {
            3 -> {
                val o = target as FavoritesFragment
                val marginInsets = t as MarginInsets
                // Only top padding changes, set from topInset; the other three sides keep
                // their current values.
                o.binding?.container?.apply {
                    setPadding(
                        paddingLeft,
                        marginInsets.topInset,
                        o.binding!!.container.paddingRight,
                        o.binding!!.container.paddingBottom
                    )
                }
                // The list's bottom padding is the system bottom inset plus the navigation bar and
                // banner size, with the banner always counted. For example, a bottom inset of 48
                // and an offset of 120 give 168 px, so the last items can scroll above both bars.
                o.binding?.favoritesList?.apply {
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        marginInsets.bottomInset + (o.activity as MainActivity).view.getBottomOffset(true)
                    )
                }
                // Gives the empty-state content the same bottom padding sum as the list, so both
                // end at the same height.
                o.binding?.emptyState?.content?.apply {
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        marginInsets.bottomInset + (o.activity as MainActivity).view.getBottomOffset(true)
                    )
                }
            }
            else -> {
                // The back-button container and the toolbar move down by the top offset, and the
                // item list gets the bottom offset; the other sides stay at zero in the
                // applyInsets calls.
                val o = target as StoreViewActivity
                val marginInsets = t as MarginInsets
                (o.findCachedViewById(R.id.ibBackContainer) as LinearLayout).apply { applyInsets(marginInsets.topOffset, 0, 13) }
                (o.findCachedViewById(R.id.storeViewToolbar) as ConstraintLayout).apply { applyInsets(marginInsets.topOffset, 0, 13) }
                (o.findCachedViewById(R.id.rvItemList) as RecyclerView).apply { applyInsets(0, marginInsets.bottomOffset, 7) }
            }
        }
    }

    override fun onTextChanged(t: Editable) {
        target as AddressFormInput
        // The address form's handling of this field's new text is private in the Adyen SDK, which runs its own copy; not reachable here.
    }

    /**
     * Only a ResolvableApiException leads anywhere: it opens the system resolution screen, and the
     * outcome reaches the activity's result callback with request code 222. Other exceptions are
     * ignored.
     */
    override fun onFailure(ex: Exception) = (target as Activity).let {
        if (ex is ResolvableApiException) {
            try {
                ex.startResolutionForResult(it, 222)
            } catch (e: IntentSender.SendIntentException) {
                // The resolution screen could not be started; nothing else to do.
            }
        }
    }

    /**
     * As a success continuation, it ignores the previous result and chains a subscription to the
     * topic named by the target string. The returned task becomes the continuation's outcome.
     */
    override fun then(p0: Any?): Task<Any?> = FirebaseMessaging.getInstance().subscribeToTopic(target as String) as Task<Any?>

    override fun onComplete(p0: Task<Any?>) = vx.a(target as vx, p0)

    /**
     * Kind 7 counts the latch down whether the task succeeded or failed, so a thread blocked in
     * await() always resumes, and it returns null. Every other kind treats the task as a config
     * activation on a FirebaseRemoteConfig target and returns whether it succeeded.
     */
    override fun then(p0: Task<Any?>): Any? = when (kind) {
        7 -> {
            val l = target as CountDownLatch
            l.countDown()
            null
        }
        else -> with(target as FirebaseRemoteConfig) {
            var success: Boolean
            if (p0.isSuccessful) {
                // After a successful activation, the fetched-configs cache is emptied in two
                // steps. First its in-memory task is replaced by an already completed null task.
                // Then its backing file is deleted. Each step holds the lock of the object it
                // changes, so concurrent readers never see a half-cleared cache.
                val pendingConfigsCache = fetchedConfigsCache
                synchronized(pendingConfigsCache) {
                    pendingConfigsCache.cachedContainerTask = Tasks.forResult(null) as Task<ConfigContainer>
                }
                val fetchedConfigsCache = pendingConfigsCache.storageClient
                synchronized(fetchedConfigsCache) {
                    fetchedConfigsCache.context.deleteFile(fetchedConfigsCache.fileName)
                }
                // A null result is only logged and the method still returns true. Experiments are
                // replaced only when there is a result and an ABT instance is present.
                if (p0.result != null) {
                    val jsonArray: JSONArray = (p0.result as ConfigContainer).abtExperiments
                    if (firebaseAbt != null) {
                        try {
                            // Errors in the experiment JSON are logged as errors and failed ABT
                            // updates as warnings, and neither changes the true result.
                            val experiments = FirebaseRemoteConfig.toExperimentInfoMaps(jsonArray)
                            firebaseAbt.replaceAllExperiments(experiments)
                        } catch (e: JSONException) {
                            Log.e(
                                "FirebaseRemoteConfig",
                                "Could not parse ABT experiments from the JSON response.",
                                e
                            )
                        } catch (abtException: AbtException) {
                            Log.w(
                                "FirebaseRemoteConfig",
                                "Could not update ABT experiments.",
                                abtException
                            )
                        }
                    }
                } else {
                    Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                }
                success = true
            } else {
                // A failed activation leaves both the cache and the experiments untouched.
                success = false
            }
            success
        }
    }
}
