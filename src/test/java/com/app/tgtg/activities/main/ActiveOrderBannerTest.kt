/*
 * Sets the backend clock inside item i1's pickup window, then creates and pays an order for i1
 * through the app's own API client. It then starts MainActivity and checks that the pickup banner
 * appears with the your-order title. The order must exist on the backend before the activity is
 * set up, because the banner depends on the orders the main screen fetches. The SignOutAfter rule
 * ends the session after the test.
 */
package com.app.tgtg.activities.main

import android.content.Intent
import android.os.Looper
import android.view.View
import app.api.ApiClient
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.customview.AlertBanner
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset

/** With a paid order waiting for pickup (order/v6/active), the main screen shows the "your order" banner. */
@RunWith(RobolectricTestRunner::class)
class ActiveOrderBannerTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun anActiveOrderShowsThePickupBanner() {
        // i1's pickup is 17:00-18:00 UTC: the backend's clock stands inside it.
        synchronized(backend.state) {
            backend.state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).atTime(17, 30).toInstant(ZoneOffset.UTC), ZoneOffset.UTC)
        }
        // Makes the backend accept every payment, so the order below ends up paid.
        backend.approveAllPayments()
        runBlocking {
            val api = ApiClient.instance!!.apiService
            // Orders a quantity of 1 of i1; the !! fails the test if the backend returns no order.
            val id = api.createOrder("i1", CreateOrderRequest(1)).order!!.orderId
            api.payOrder(id, CreatePaymentRequest(Authorization(AuthorizationPayload(platformId = "CREDITCARD"), "ADYEN", "k1")))
        }

        val app = RuntimeEnvironment.getApplication()
        // use closes the controller at the end of the block, which tears the activity down even
        // when an assertion fails.
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().use { controller ->
            val view = controller.get().view
            val banner = view.findViewById<AlertBanner>(R.id.alertBanner)
            // The first banner is revealed one second after the orders arrive.
            idleUntil {
                // Advances the main looper in 100 ms steps so that the one-second reveal delay can
                // pass.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                view.bannerIsActive.value == true && banner.visibility == View.VISIBLE
            }
            assertEquals(app.getString(R.string.banner_your_order), banner.binding.title.text.toString())
            // isShown and a non-zero title height check that the banner is actually on screen and
            // laid out, not just marked VISIBLE.
            assertTrue(banner.isShown && banner.binding.title.height > 0)
        }
    }
}
