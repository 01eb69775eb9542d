/*
 * Covers the order screen. One test starts it without an order id and expects it to finish during
 * create. The other test creates and pays an order for i1 on a backend clock inside the pickup
 * window and syncs the device's time offset. It then opens the screen, taps collect, swipes the
 * slider to its end and waits for the confirmation. Finally it checks that the backend marks the
 * order redeemed and that a second opening shows no collect button. tearDown clears the session
 * and the stored timeScrew and stops the backend, since there is no SignOutAfter rule.
 */
package com.app.tgtg.activities.orderview

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import app.api.ApiClient
import app.database.UserSession
import app.orderview.OrderRepository
import app.settings.AppSettings2
import app.user.assertSeen
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.OrderStatus
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset

/** The order screen opens a paid order; swiping to collect redeems it and shows the confirmation; opened again, it has no collect button. */
@RunWith(RobolectricTestRunner::class)
class RedeemOrderTest {
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() {
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        // updateTimeSkew in the second test writes timeScrew; removing it keeps that offset from
        // leaking into other tests.
        AppSettings2.settings.edit().remove("timeScrew").apply()
        backend.stop()
    }

    @Test
    fun withoutAnOrderTheScreenClosesBeforeItStarts() {
        // Android destroys a screen that finishes in onCreate without starting it.
        val controller = Robolectric.buildActivity(OrderActivity::class.java, Intent(RuntimeEnvironment.getApplication(), OrderActivity::class.java)).create()
        assertTrue(controller.get().isFinishing)
        // destroy is called by hand because this controller is not closed through use.
        controller.destroy()
    }

    @Test
    fun swipingToCollectRedeemsThePaidOrder() {
        // i1's pickup is 17:00-18:00 UTC: the backend's clock stands inside it.
        synchronized(backend.state) {
            backend.state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).atTime(17, 30).toInstant(ZoneOffset.UTC), ZoneOffset.UTC)
        }
        // The backend accepts every payment, so payOrder leaves the order paid.
        backend.approveAllPayments()
        val api = ApiClient.instance!!.apiService
        // runBlocking returns the block's last value, which is the new order id.
        val orderId = runBlocking {
            val id = api.createOrder("i1", CreateOrderRequest(1)).order!!.orderId
            api.payOrder(id, CreatePaymentRequest(Authorization(AuthorizationPayload(platformId = "CREDITCARD"), "ADYEN", "k1")))
            id
        }
        // The device learns the server's clock, as the order screen does on a clock change (timeScrew).
        runBlocking { OrderRepository(RuntimeEnvironment.getApplication()).updateTimeSkew() }

        // ORDERID carries the order to open, and the second opening reuses this same intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderActivity::class.java).putExtra("ORDERID", orderId)
        Robolectric.buildActivity(OrderActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val redeemer = activity.findViewById<OrderRedeemer>(R.id.orderRedeemer)
            // Both conditions are awaited so that the tap and swipe below are handled by a loaded,
            // active order.
            idleUntil { activity.orderState == OrderState.ACTIVE && redeemer.redeemListener != null }
            assertSeen(activity.findViewById(R.id.ivToolbarBack))

            // The user taps "tap to collect" at the foot of the sheet, wholly on screen once the sheet is up.
            val tap = activity.findViewById<View>(R.id.tapToCollectBtn)
            // The sheet's peek height is set only after layout, so a positive value means the
            // sheet is up.
            idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); activity.sheetPeekHeight > 0 }
            val onScreen = Rect()
            // A visible rectangle as tall as the view proves the button is not clipped by the
            // screen or the sheet's edge.
            assertTrue(tap.isShown && tap.getGlobalVisibleRect(onScreen) && onScreen.height() == tap.height && tap.height > 0)
            assertSeen(tap, activity.getString(R.string.order_bottom_sheet_collection_tap_to_collect))
            assertTrue(tap.isEnabled)   // it starts disabled; collection open enables it
            tap.performClick()

            // The user lets go of the slider at its end.
            val swiper = activity.findViewById<OrderSwiper>(R.id.slideCollect)
            idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); redeemer.visibility == View.VISIBLE && swiper.height > 0 }
            assertTrue(swiper.isShown && swiper.getGlobalVisibleRect(onScreen) && onScreen.height() == swiper.height)
            assertSeen(activity.findViewById(R.id.imClose))
            assertSeen(activity.findViewById(R.id.sliderText), activity.getString(R.string.order_bottom_sheet_collection_swipe_to_collect))
            // Sets the progress to 100 and then calls onStopTrackingTouch on the shadow's listener
            // directly, which is how a release at the slider's end reaches the app.
            swiper.progress = 100
            shadowOf(swiper).onSeekBarChangeListener.onStopTrackingTouch(swiper)
            // The confirmation fades in once the redeemer has faded out (250 ms of animation time).
            val confirmed = activity.findViewById<View>(R.id.collectionConfirmedLayout)
            idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                confirmed.visibility == View.VISIBLE && confirmed.height > 0
            }
            assertSeen(activity.findViewById(R.id.collectionConfirmedText), activity.getString(R.string.order_status_state_redeemed))
            assertEquals(OrderState.REDEEMED, activity.orderState)
        }
        // The activity is closed by now; the backend's own record must also read REDEEMED, not
        // only the screen.
        assertEquals(OrderStatus.REDEEMED, synchronized(backend.state) { backend.state.orders[orderId]!!.status })

        // Opened again, the collected order has no collect button.
        Robolectric.buildActivity(OrderActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // Waits until the reloaded order reports REDEEMED.
            idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); activity.orderState == OrderState.REDEEMED }
            // A further 1.5 s lets any delayed animation or layout run before the button is
            // checked as hidden.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
            assertFalse(activity.findViewById<View>(R.id.tapToCollectBtn).isShown)
        }
    }
}
