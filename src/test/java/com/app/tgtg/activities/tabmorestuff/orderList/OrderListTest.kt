/*
 * Checks the order list against an order made through the app's API client under Robolectric. One
 * paid order for two of i3 exists before the activity starts, so the list's first load includes
 * it. The test waits for the adapter to fill and lets a frame lay out the rows. It then taps the
 * first card and checks that the started intent names OrderActivity and carries that order's id.
 */
package com.app.tgtg.activities.tabmorestuff.orderList

import android.os.Looper
import android.view.View
import app.api.ApiClient
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset

/** OrderListActivity lists the user's paid orders from impact/v1/{id}/orderlist; a tap opens the order. */
@RunWith(RobolectricTestRunner::class)
class OrderListTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun aPaidOrderIsListedAndOpens() {
        backend.approveAllPayments()
        // Noon UTC: before i3's pickup window ends, whatever the hour of the run.
        synchronized(backend.state) { backend.state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).atTime(12, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC) }
        val api = ApiClient.instance!!.apiService
        val orderId = runBlocking {
            // The new order's id is returned out of runBlocking so it can be compared with the
            // intent extra at the end.
            val id = api.createOrder("i3", CreateOrderRequest(2)).order!!.orderId
            api.payOrder(id, CreatePaymentRequest(Authorization(AuthorizationPayload(platformId = "CREDITCARD"), "ADYEN", "k1")))
            api.getOrderStatus(id)   // checkout's polling: the payment is captured
            id
        }

        val activity = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()
        // The list loads in the background, and itemCount stays 0 until the response is bound.
        idleUntil { activity.adapter.itemCount > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))   // the list lays its rows out
        assertEquals(View.VISIBLE, activity.binding.label.visibility)
        // createdFromResId proves the back button's image was set from that drawable resource.
        assertEquals(R.drawable.ic_arrow_back, shadowOf(activity.findViewById<android.widget.ImageButton>(R.id.ivToolbarBack).drawable).createdFromResId)
        // Child 0 is the first row laid out, and the only order here.
        val card = activity.binding.recyclerView.getChildAt(0).findViewById<View>(R.id.cvOrder)
        assertTrue(card.isShown && card.height > 0)
        card.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, next.component!!.className)
        // The order must open under the same id that createOrder returned.
        assertEquals(orderId, next.getStringExtra("ORDERID"))
    }
}
