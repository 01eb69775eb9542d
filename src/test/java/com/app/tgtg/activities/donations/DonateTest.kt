/*
 * Follows a donation link through DeepLinkActivity into DonationActivity and its embedded checkout
 * sheet, against a stub backend prepared with atNoon and with all payments approved. The sheet
 * must be in donation mode on step 1. Picking the second amount sets quantity 2, and buying moves
 * it to step 2 and reserves one order of two bags on the backend with no payment state yet. Paying
 * with BLIK then starts DonationSuccessActivity with the order's id. A second test shows that an
 * item unknown to the server closes the screen.
 */
package com.app.tgtg.activities.donations

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import app.checkout.EmbeddedCheckoutFragment
import app.checkout.atNoon
import app.checkout.choose
import app.checkout.payWithBlik
import app.checkout.runUntil
import app.user.SignOutAfter
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.deeplink.DeepLinkActivity
import com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessActivity
import com.app.tgtg.model.remote.payment.PaymentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.OrderStatus

/**
 * A donation link opens the donation screen with its item (item/v7/{id}), which opens the checkout sheet in
 * donation mode: no allergen step, three amounts instead of a quantity; donating the second amount reserves two
 * bags, and once paid the donation success screen follows.
 */
@RunWith(RobolectricTestRunner::class)
class DonateTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun donatingTheSecondAmountReservesTwoBagsAndPays() {
        backend.atNoon()
        backend.approveAllPayments()
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.app.tgtg://donation/i1")).setClass(app, DeepLinkActivity::class.java)
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        // DonationActivity is built from the intent DeepLinkActivity started, so the item id
        // reaches it only through the link.
        val activity = Robolectric.buildActivity(DonationActivity::class.java, shadowOf(deepLink).nextStartedActivity).setup().get()
        val donate = activity.findViewById<Button>(R.id.btnPositive)
        // isShown alone does not prove layout, so a height above zero is also required before the
        // button is clicked.
        assertTrue(!activity.isFinishing && donate.isShown && donate.height > 0)
        donate.performClick()
        // The sheet is added asynchronously under the tag CHECKOUT and then awaited again until
        // its price parts have an adapter, which marks its content as bound.
        runUntil { activity.supportFragmentManager.findFragmentByTag("CHECKOUT") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
        runUntil { sheet.binding?.priceParts?.adapter != null }

        assertTrue(sheet.getViewModel().isDonation)
        assertEquals(1, sheet.currentStep)
        assertEquals(View.VISIBLE, sheet.binding!!.donationQuantitySelector.visibility)
        // The regex accepts either a dot or a comma as the decimal separator, so the check does
        // not depend on locale; the failure message is the button's actual text.
        assertTrue(sheet.binding!!.donationTwo.text.toString(), Regex("7[.,]98").containsMatchIn(sheet.binding!!.donationTwo.text))
        assertTrue(sheet.binding!!.donationTwo.isShown && sheet.binding!!.donationTwo.width > 0)
        sheet.binding!!.donationTwo.performClick()
        // The second amount stands for two bags, so quantity becomes 2 even though no quantity
        // picker was used.
        assertEquals(2, sheet.quantity)

        sheet.binding!!.btnBuy.performClick()
        runUntil { sheet.currentStep == 2 }
        // The lock keeps the read consistent with the backend. single() fails unless exactly one
        // order exists.
        val order = synchronized(backend.state) { backend.state.orders.values.single() }
        assertEquals(2, order.quantity)
        assertEquals(OrderStatus.RESERVED, order.status)
        assertNull(order.paymentState)

        sheet.choose(PaymentType.BLIK).payWithBlik()
        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val success = shadowOf(activity).nextStartedActivity
        assertEquals(DonationSuccessActivity::class.java.name, success.component!!.className)
        // The receipt shown is the order reserved above, so the same id links reservation and
        // success.
        assertEquals(order.id, success.getStringExtra("RECEIPT_ID"))
    }

    @Test
    fun aDonationOfAnItemTheServerDoesNotHaveClosesTheScreen() {
        // "gone" is an item id the backend does not hold; DonationActivity must finish within
        // setup().
        val intent = Intent(RuntimeEnvironment.getApplication(), DonationActivity::class.java).putExtra("itemId", "gone")
        assertTrue(Robolectric.buildActivity(DonationActivity::class.java, intent).setup().get().isFinishing)
    }
}
