/*
 * Serves as the single callback for several listener interfaces, in the same way as
 * MultiListenerDispatcher. Each callback casts b to the object it serves and, where needed,
 * switches on a. Most callbacks pass their input straight to helpers on b. A few do their own
 * work: applying inset margins, marking cursor rows, updating orders from activity results, and
 * turning a registration response bundle into a value or an IOException.
 */
package com.adyen.checkout.bcmc

import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.adyen.checkout.card.ui.AddressFormInput
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText
import com.app.tgtg.activities.access.EmailCodeAccessActivity
import com.app.tgtg.activities.optin.OptInActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.model.remote.order.OrderState
import com.braze.support.BrazeLogger
import insets.InsetsHelper
import java.io.IOException
import se.g
import app.auth2.addToTopMargin
import app.auth2.addToBottomMargin
import app.auth2.dpToPx

/**
 * Callback shared by several listeners; [a] picks the case a call belongs to and
 * [b] is the object that case works on.
 */
class d_2(
    val b: Any?,
    val a: Int,
) : AdyenTextInputEditText.Listener, lk.b_2, ActivityResultCallback<ActivityResult>, q8.e_2,
    xc.a_2.a_3, wc.p_2.a_2, lh.b_2, se.a_2, se.c_2 {

    /**
     * Forwards the edited text to the static handler of whichever view a selects: BcmcView when a
     * is 0, AddressFormInput otherwise.
     */
    override fun onTextChanged(editable: Editable) {
        if (a == 0) {
            BcmcView.d(b as BcmcView, editable)
        } else {
            AddressFormInput.a(b as AddressFormInput, editable)
        }
    }

    /**
     * a of 2 serves email code access and a of 3 serves opt-in. Any other value means b is a
     * RecyclerView whose bottom padding is set instead.
     */
    override fun accept(o: Any?) {
        when (a) {
            2 -> {
                val activity = b as EmailCodeAccessActivity
                val margins = o as InsetsHelper.Margins
                val header = activity.findCachedViewById(com.app.tgtg.R.id.header) as ConstraintLayout
                addToTopMargin(header, margins.topMargin)
                val content = activity.findCachedViewById(R.id.content) as ScrollView
                addToBottomMargin(content, margins.bottomMargin)
            }
            3 -> {
                val activity = b as OptInActivity
                val margins = o as InsetsHelper.Margins
                val btnClose = activity.findCachedViewById(com.app.tgtg.R.id.btnClose) as ImageView
                addToTopMargin(btnClose, margins.topMargin)
                val graphics = activity.findCachedViewById(com.app.tgtg.R.id.graphics) as ConstraintLayout
                addToTopMargin(graphics, margins.topMargin)
                val btnNegative = activity.findCachedViewById(com.app.tgtg.R.id.btnNegative) as Button
                addToBottomMargin(btnNegative, margins.bottomMargin)
            }
            else -> {
                val list: View = b as RecyclerView
                val margins = o as InsetsHelper.Margins
                val bottomInset = margins.bottomInset
                // The bottom padding is dpToPx(32) plus the bottom inset. If dpToPx(32) gave 64
                // and the inset were 48, it would be 112.
                list.setPadding(list.paddingLeft, list.paddingTop,
                    list.paddingRight, dpToPx(32) + bottomInset)
            }
        }
    }

    /**
     * Visits each cursor row from its current position and calls store.b with the row's int column
     * 0, MAX_RETRIES_REACHED and string column 1. An empty cursor makes no calls.
     */
    override fun apply(o: Any?): Any? {
        val store = b as wc.p_2
        val cursor = o as Cursor
        while (cursor.moveToNext()) {
            val intColumn = cursor.getInt(0)
            val stringColumn = cursor.getString(1)
            store.b(intColumn, tc.c_2.a_2.MAX_RETRIES_REACHED, stringColumn)
        }
        return null
    }

    /**
     * Under the proxy's lock, the listener is also kept in proxy.c when proxy.b is an lh.c_2. In
     * every case it is then passed to proxy.b.b.
     */
    override fun b(listener: lh.a_2) {
        val proxy = b as ih.a_2
        synchronized(proxy) {
            if (proxy.b is lh.c_2) {
                proxy.c.add(listener)
            }
            proxy.b.b(listener)
        }
    }

    /**
     * Result codes 123, 130 and 131 update the order's state, and 128 updates its rating. Every
     * other code is ignored, as is any result without an "orderId" extra.
     */
    override fun onActivityResult(result: ActivityResult) {
        val activity = b as OrderListActivity
        val resultCode = result.resultCode
        if (resultCode != 123) {
            if (resultCode == 128) {
                val data = result.data
                if (data == null || !data.hasExtra("orderId")) {
                    return
                }
                val orderId = data.getStringExtra("orderId")
                // A missing rating reads as 0.
                val overallRating = data.getIntExtra("overallRating", 0)
                activity.adapter.updateOrder(orderId!!, overallRating)
                return
            }
            if (resultCode != 130 && resultCode != 131) {
                return
            }
        }
        val data = result.data
        if (data != null && data.hasExtra("orderId")) {
            val orderId = data.getStringExtra("orderId")
            // For these codes the "orderState" extra must be present, because a null fails the
            // cast.
            val orderState = data.getSerializableExtra("orderState") as OrderState
            activity.adapter.updateOrder(orderId!!, orderState = orderState)
        }
    }

    /**
     * Checks the bundle taken from the task in a fixed order: "registration_id", then
     * "unregistered", then "error". The first of the first two that is present is returned. "RST"
     * becomes INSTANCE_ID_RESET, any other error text becomes its own IOException, and a bundle
     * with none of these becomes SERVICE_NOT_AVAILABLE.
     */
    override fun f(task: g): Any? {
        val bundle = task.m(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        var response = bundle.getString("registration_id")
        if (response == null) {
            response = bundle.getString("unregistered")
            if (response == null) {
                val error = bundle.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return response
    }

    /**
     * Calls open on u with a_5 only when both are non-null. Any exception is logged, not rethrown.
     */
    override fun onPageFinished() {
        val messageView = b as n8.a_2
        try {
            if (messageView.u != null && messageView.a_5 != null) {
                BrazeLogger.d(n8.a_2.x, "Page has finished loading. Opening in-app message view wrapper.")
                messageView.u.open(messageView.a_5)
            }
        } catch (e: Exception) {
            BrazeLogger.e(n8.a_2.x, "Failed to open view wrapper in page finished listener", e)
        }
    }

    /**
     * a of 7 selects wc.d_2.i(); any other value selects wc.c_2.c().
     */
    override fun a(): Any? {
        if (a == 7) {
            return (b as wc.d_2).i()
        }
        return (b as wc.c_2).c()
    }

    /**
     * The task is not read; completing it only triggers a() on b.
     */
    override fun d(task: g) {
        (b as li.n0_2.a_2).a()
    }
}
