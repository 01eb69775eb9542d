package app.checkout

import android.content.Intent
import android.os.Looper
import android.view.View
import app.database.UserSession
import app.settings.AppSettings2
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.activities.itemview.ItemViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/**
 * J29: the item view's checkout sheet prices the chosen quantity (getPriceCalculations) and Buy reserves it
 * (order/v6/create/{itemId}); with no payment made the order stays reserved and unpaid and the sheet offers
 * the payment methods.
 */
@RunWith(RobolectricTestRunner::class)
class ReserveAndPayTest {
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() {
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    /** As idleUntil, with the clock moving so the sheet's step animations end. */
    private fun runUntil(done: () -> Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    @Test
    fun buyingReservesTheChosenQuantityUnpaid() {
        synchronized(backend.state) {   // noon UTC: before i1's pickup window ends, at any hour of the run
            backend.state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).atTime(12, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC)
        }
        AppSettings2.setLocation(52.3731, 4.8926)   // Dam, as picked in the location picker
        AppSettings2.setLocation("Selected location")
        val intent = Intent(RuntimeEnvironment.getApplication(), ItemViewActivity::class.java).putExtra("item_id", "i1")
        val controller = Robolectric.buildActivity(ItemViewActivity::class.java, intent)
        shadowOf(controller.get()).setIsTaskRoot(false)   // opened from a list below it
        val activity = controller.setup().get()
        idleUntil { activity.viewModel.item.value != null }
        activity.binding.actionButton.performClick()
        runUntil { activity.supportFragmentManager.findFragmentByTag("CHECKOUT") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
        runUntil { sheet.binding?.priceParts?.adapter != null }

        sheet.binding!!.btnAllergensPositive.performClick()
        runUntil { sheet.currentStep == 1 }
        sheet.binding!!.ivIncreaseQuantity.performClick()
        assertEquals("2", sheet.binding!!.tvSelectedQuantity.text.toString())
        val prices = sheet.binding!!.priceParts.adapter
        val total = prices.getItem(prices.count - 1) as EmbeddedCheckoutFragment.PriceLine
        assertTrue(total.amount, Regex("7[.,]98").containsMatchIn(total.amount))

        sheet.binding!!.btnBuy.performClick()
        runUntil { sheet.currentStep == 2 }

        val order = synchronized(backend.state) { backend.state.orders.values.single() }
        assertEquals(sheet.getViewModel().orderId, order.id)
        assertEquals(2, order.quantity)
        assertEquals(OrderStatus.RESERVED, order.status)
        assertNull(order.paymentState)
        assertEquals(View.VISIBLE, sheet.binding!!.llPaymentOptions.visibility)
    }
}
