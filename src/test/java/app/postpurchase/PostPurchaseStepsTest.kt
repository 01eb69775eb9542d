package app.postpurchase

import app.auth2.MainNavigator
import app.checkout.atNoon
import app.checkout.choose
import app.checkout.openCheckoutSheet
import app.checkout.payWithBlik
import app.checkout.runUntil
import app.user.SignOutAfter
import app.user.signedInBackend
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.model.remote.payment.PaymentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J30: a purchase the billing approves goes on to the post-purchase steps through PostPurchaseNavigator: the
 * success screen, then the steps that apply (none for a user with an email and notifications on), then the
 * main screen, told of the completed purchase, with the order's payment authorised.
 */
@RunWith(RobolectricTestRunner::class)
class PostPurchaseStepsTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun anApprovedPaymentWalksTheStepsToTheOrder() {
        backend.atNoon()
        backend.approveAllPayments()
        val sheet = openCheckoutSheet()
        val item = sheet.requireActivity()
        sheet.binding!!.btnBuy.performClick()
        runUntil { sheet.currentStep == 2 }
        sheet.choose(PaymentType.BLIK).payWithBlik()

        runUntil { shadowOf(item).peekNextStartedActivity() != null }
        val success = shadowOf(item).nextStartedActivity
        assertEquals(PurchaseSuccessActivity::class.java.name, success.component!!.className)
        val order = synchronized(backend.state) { backend.state.orders.values.single() }
        assertEquals(order.id, success.getStringExtra("RECEIPT_ID"))

        val screen = Robolectric.buildActivity(PurchaseSuccessActivity::class.java, success).setup().get()
        val next = screen.binding.btnPositive
        assertTrue(next.isShown && next.height > 0)
        next.performClick()
        val main = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(MainNavigator.Destination.DISCOVER, main.getSerializableExtra("DESTINATION"))
        assertEquals(MainNavigator.LaunchAction.PURCHASE_COMPLETE, main.getSerializableExtra("ACTION"))
        assertTrue(synchronized(backend.state) { order.paymentState } in setOf("AUTHORIZED", "CAPTURED"))
    }
}
