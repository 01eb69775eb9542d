package com.app.tgtg.activities.donations

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import app.checkout.EmbeddedCheckoutFragment
import app.database.UserSession
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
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
 * J31: the donation screen loads the donation item (item/v7/{id}) and opens the checkout sheet in donation
 * mode: no allergen step, three amounts instead of a quantity; donating the second amount reserves two bags.
 */
@RunWith(RobolectricTestRunner::class)
class DonateTest {
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() {
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    private fun runUntil(done: () -> Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    @Test
    fun donatingTheSecondAmountReservesTwoBags() {
        synchronized(backend.state) {   // noon UTC: before i1's pickup window ends, at any hour of the run
            backend.state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).atTime(12, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), DonationActivity::class.java).putExtra("itemId", "i1")
        val activity = Robolectric.buildActivity(DonationActivity::class.java, intent).setup().get()
        activity.findViewById<Button>(R.id.btnPositive).performClick()
        runUntil { activity.supportFragmentManager.findFragmentByTag("CHECKOUT") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
        runUntil { sheet.binding?.priceParts?.adapter != null }

        assertTrue(sheet.getViewModel().isDonation)
        assertEquals(1, sheet.currentStep)
        assertEquals(View.VISIBLE, sheet.binding!!.donationQuantitySelector.visibility)
        assertTrue(sheet.binding!!.donationTwo.text.toString(), Regex("7[.,]98").containsMatchIn(sheet.binding!!.donationTwo.text))
        assertTrue(sheet.binding!!.donationTwo.isShown && sheet.binding!!.donationTwo.width > 0)
        sheet.binding!!.donationTwo.performClick()
        assertEquals(2, sheet.quantity)

        sheet.binding!!.btnBuy.performClick()
        runUntil { sheet.currentStep == 2 }
        val order = synchronized(backend.state) { backend.state.orders.values.single() }
        assertEquals(2, order.quantity)
        assertEquals(OrderStatus.RESERVED, order.status)
        assertNull(order.paymentState)
    }
}
