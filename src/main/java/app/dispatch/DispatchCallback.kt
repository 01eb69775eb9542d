package app.dispatch

import android.app.Activity
import android.content.IntentSender
import android.text.Editable
import android.util.Log
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import bo.app.f1

import com.adyen.checkout.card.ui.AddressFormInput
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.storeview.StoreViewActivity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.firebase.abt.AbtException
import com.google.firebase.messaging.FirebaseMessaging

import java.util.concurrent.CountDownLatch

import li.j0_2

import org.json.JSONArray
import org.json.JSONException

import se.b0_2
import se.j_2

import vc.k_2

import extensions.applyInsets
import app.animation.FavoritesFragment
import insets.InsetsHelper.MarginInsets

/** Shared callback whose behaviour is chosen by [kind] and applied to [target]. */
class DispatchCallback(val target: Any, val kind: Int) : se.c_2, AdyenTextInputEditText.Listener, v7.c_2, lk.b_2<MarginInsets>, se.d_2<Any?>, xc.a_2.a_3<Any?>, se.a_2<Any?, Any?>, se.f_2<Any?, Any?> {
    /**
     * Calls initializer.c.a with the value 1 once for each item from initializer.b.A(); an empty
     * result makes no calls.
     */
    override fun a(): Any? {
        val initializer = target as k_2
        for (context in initializer.b.A()) {
            initializer.c.a(context, 1)
        }
        return null
    }

    override fun accept(t: MarginInsets) {
        when (kind) {
            3 -> {
                val o = target as FavoritesFragment
                val marginInsets = t as MarginInsets
                // Only top padding changes, set from horizontalInset; the other three sides keep
                // their current values.
                o.binding?.container?.apply {
                    setPadding(
                        paddingLeft,
                        marginInsets.horizontalInset,
                        o.binding!!.container.paddingRight,
                        o.binding!!.container.paddingBottom
                    )
                }
                o.binding?.favoritesList?.apply {
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        marginInsets.verticalInset + (o.activity as MainActivity).view.getBottomOffset(true)
                    )
                }
                o.binding?.emptyState?.content?.apply {
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        marginInsets.verticalInset + (o.activity as MainActivity).view.getBottomOffset(true)
                    )
                }
            }
            else -> {
                // Every kind other than 3 is treated as a StoreViewActivity target.
                val o = target as StoreViewActivity
                val marginInsets = t as MarginInsets
                (o.findCachedViewById(R.id.ibBackContainer) as LinearLayout).apply { applyInsets(marginInsets.topOffset, 0, 13) }
                (o.findCachedViewById(R.id.storeViewToolbar) as ConstraintLayout).apply { applyInsets(marginInsets.topOffset, 0, 13) }
                (o.findCachedViewById(R.id.rvItemList) as RecyclerView).apply { applyInsets(0, marginInsets.bottomOffset, 7) }
            }
        }
    }

    override fun onTextChanged(t: Editable) = AddressFormInput.e(target as AddressFormInput, t)

    /**
     * Only ResolvableApiException is acted on; other exceptions are dropped without being logged.
     */
    override fun b(ex: Exception) = (target as Activity).let {
        if (ex is ResolvableApiException) {
            try {
                // Request code 222 identifies this resolution in the activity's result callback.
                ex.startResolutionForResult(it, 222)
            } catch (e: IntentSender.SendIntentException) {
                // The resolution screen could not be started; nothing else to do.
            }
        }
    }

    override fun c(p0: Any?) = FirebaseMessaging.c(target as String, p0 as j0_2?)

    override fun d(p0: se.g<Any?>) = f1.a(target as f1, p0)

    /**
     * Kind 7 only releases the latch and returns null; every other kind runs the activation steps
     * below.
     */
    override fun f(p0: se.g<Any?>): Any? = when (kind) {
        7 -> {
            val l = target as CountDownLatch
            l.countDown()
            null
        }
        else -> with(target as oi.b_2) {
            var success: Boolean
            // On failure nothing is cleared and the result is false.
            if (p0.p()) {
                val pendingConfigsCache = d
                synchronized(pendingConfigsCache) {
                    // The pending cache is cleared under its own lock before the fetched file is
                    // deleted under a separate lock.
                    pendingConfigsCache.c = j_2.e(null) as b0_2<pi.c_2>
                }
                val fetchedConfigsCache = pendingConfigsCache.b
                synchronized(fetchedConfigsCache) {
                    fetchedConfigsCache.a.deleteFile(fetchedConfigsCache.b)
                }
                // Parse and update errors are logged and do not change the result, so a successful
                // task always returns true.
                if (p0.l() != null) {
                    val jsonArray: JSONArray = (p0.l() as pi.c_2).d
                    // Experiments are only parsed when b is not null; otherwise the JSON is
                    // ignored.
                    if (b != null) {
                        try {
                            val experiments = oi.b_2.c(jsonArray)
                            b.c(experiments)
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
                success = false
            }
            success
        }
    }
}
