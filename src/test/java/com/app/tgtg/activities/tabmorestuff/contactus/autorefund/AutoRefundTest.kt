/*
 * Tests the auto-refund screen and how contact us passes on its results, under Robolectric. The
 * test writes a not-collected order and a refund ticket straight into the backend state. It opens
 * AutoRefundActivity with a response whose id matches the ticket and accepts the refund. It then
 * reads the ticket and order objects it kept, which the backend changes in place. The last two
 * parts do not navigate: they hand the refund screen's possible results to fresh ContactUsActivity
 * instances.
 */
package com.app.tgtg.activities.tabmorestuff.contactus.autorefund

import android.app.Activity
import android.content.Intent
import android.view.View
import app.autorefund.AutoRefundView
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.OrderRec
import stubserver.OrderStatus
import stubserver.Ticket

/** Refund to the original payment → the choice reaches the backend; confirming ends with 1002, which contact us passes on; declining closes contact us too. */
@RunWith(RobolectricTestRunner::class)
class AutoRefundTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun refundToOriginalPaymentIsSentAndClosesTheFlow() {
        // A ticket about an uncollected bag, as support/v2/consumer/ leaves it when it offers a refund.
        val (ticket, order) = synchronized(backend.state) {
            val s = backend.state
            // The order goes into the state map by hand, so it takes a fresh id from newId and its
            // time from the state's now().
            val o = OrderRec(s.newId("o"), backend.userId(email)!!, s.items["i1"]!!, 1, s.now()).also { it.status = OrderStatus.NOT_COLLECTED; s.orders[it.id] = it }
            // refundingUuid equals the id in the response given to the activity below, so the
            // refund choice is recorded on this ticket.
            Ticket(o.userId, "consumer", Unit).also { it.refundingUuid = "r1"; it.orderId = o.id; s.tickets += it } to o
        }
        val app = RuntimeEnvironment.getApplication()
        val toRefund = Intent(app, AutoRefundActivity::class.java).putExtra("supportTicketResponse", ConsumerSupportResponse("r1"))
        val activity = Robolectric.buildActivity(AutoRefundActivity::class.java, toRefund).setup().visible().get()
        activity.findViewById<View>(R.id.btnPositive).performClick()
        // Takes the first child of the content root and casts it to AutoRefundView; the cast fails
        // if the screen's root view is anything else.
        val popup = (activity.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0) as AutoRefundView
        idleUntil { popup.postSendPopup.isShowing }

        // The kept ticket and order are read under the lock, because the backend has changed them
        // in place.
        assertEquals("ORIGINAL_PAYMENT", synchronized(backend.state) { ticket.refundChoice })
        assertEquals(OrderStatus.CANCELLED, synchronized(backend.state) { order.status })
        popup.postSendPopup.contentView.findViewById<View>(R.id.btnPositive).performClick()
        assertEquals(1002, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)

        val contactUs = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        contactUs.startActivityForResult(toRefund, 1000)   // as ContactUsNavigator.openAutoRefund does
        // Hands 1002 to contact us without running the refund screen; contact us must return the
        // same code and finish.
        shadowOf(contactUs).receiveResult(toRefund, 1002, null)
        assertEquals(1002, shadowOf(contactUs).resultCode)
        assertTrue(contactUs.isFinishing)

        // "No refund, thanks" → Close ends the refund screen with no result: the sent form closes too.
        val declined = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        declined.startActivityForResult(toRefund, 1000)
        // A cancelled result also finishes contact us, so declining a refund leaves no form open.
        shadowOf(declined).receiveResult(toRefund, Activity.RESULT_CANCELED, null)
        assertTrue(declined.isFinishing)
    }
}
