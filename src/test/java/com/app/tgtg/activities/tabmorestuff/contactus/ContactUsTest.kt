/*
 * Exercises the contact-us form from two entry points under Robolectric. The first test creates
 * and pays two orders through the app's own API client. It walks the help centre screens, building
 * each activity from the intent the previous one started. It then fills the form and checks the
 * ticket the backend received and the confirm-email popup, and finally feeds the form's result
 * code into a fresh main screen. The second test seeds a collected order and reaches the form from
 * a low rating on the Discover card. tap, rowAt and sheetList let 100 ms of main-looper time pass
 * after each step, so dialogs and lists are laid out before the next lookup.
 */
package com.app.tgtg.activities.tabmorestuff.contactus

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.contactoptions.ContactTopic
import app.contactus.ContactUsView2
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.collectedOrder
import app.user.idleUntil
import app.user.openDiscoverAtDam
import app.user.rateOnDiscoverCard
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.ui.AnswerActivity
import com.app.tgtg.activities.helpdesk.ui.ChooseQuestionActivity
import com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * From the help centre's "need help", pick the "my order" topic and one of two paid orders in their sheets, write
 * a message and submit → a consumer ticket about that order; confirming the email in the popup closes with result
 * 1001, which the main screen tells as "message sent".
 */
@RunWith(RobolectricTestRunner::class)
class ContactUsTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun needHelpSendsATicketAboutThePickedTopicAndOrder() {
        backend.approveAllPayments()
        // Noon UTC: before the items' pickup windows end, whatever the hour of the run.
        synchronized(backend.state) { backend.state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).atTime(12, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC) }
        val api = ApiClient.instance!!.apiService
        runBlocking {
            // Two orders give the receipt sheet a second row to pick. That shows the ticket uses
            // the chosen order and not the one preselected first.
            for (item in listOf("i1", "i3")) {
                val id = api.createOrder(item, CreateOrderRequest(1)).order!!.orderId
                api.payOrder(id, CreatePaymentRequest(Authorization(AuthorizationPayload(platformId = "CREDITCARD"), "ADYEN", "k1")))
                // The status is fetched once after each payment, as the order list test also does,
                // before any screen asks for the orders.
                api.getOrderStatus(id)
            }
        }

        val topics = Robolectric.buildActivity(ChooseTopicActivity::class.java).setup().get()
        tap(topics.findViewById(R.id.myOrderLayout))
        val questions = Robolectric.buildActivity(ChooseQuestionActivity::class.java, shadowOf(topics).nextStartedActivity).setup().get()
        tap(rowAt(questions.findViewById(R.id.rvQuestions), 1))   // the first question has its own button in place of "need help"
        val answer = Robolectric.buildActivity(AnswerActivity::class.java, shadowOf(questions).nextStartedActivity).setup().get()
        tap(answer.findViewById(R.id.layoutNeedHelp))

        val activity = Robolectric.buildActivity(ContactUsActivity::class.java, shadowOf(answer).nextStartedActivity).setup().get()
        // The condition is already true, so this waits no longer than a single pass of idleUntil.
        idleUntil { true }
        assertSeen(activity.findViewById(R.id.tvMessageTitle), activity.getString(R.string.contact_us_message_title))
        tap(activity.findViewById(R.id.tvSelectedTopic))
        tap(rowAt(sheetList(), 0))   // the topics after the "no selection" one: MY_ORDER first
        val receipt = activity.findViewById<View>(R.id.llSelectedReceipt)
        idleUntil { receipt.isShown && receipt.height > 0 }   // once the orders have come
        tap(receipt)   // the first order is preselected; the sheet lists both
        val orders = sheetList()
        // The receipt is read from the adapter before the tap. The later check then compares
        // against whatever order row 1 shows, whatever order the backend listed them in.
        val picked = (orders.adapter as ContactUsView2.ReceiptAdapter).receipts[1]
        tap(rowAt(orders, 1))
        activity.findViewById<EditText>(R.id.etMessage).also { assertSeen(it) }.setText("Where is my bag?")
        tap(activity.findViewById(R.id.btnSubmit))
        // Both must hold: the backend has stored the ticket and the confirm-email popup is
        // showing, which comes after the send.
        idleUntil { backend.tickets().isNotEmpty() && activity.view.postSendPopup.isShowing }

        // single also proves that exactly one ticket was sent.
        val ticket = backend.tickets().single()
        assertEquals("consumer", ticket.kind)
        assertEquals(ContactTopic.MY_ORDER, (ticket.body as ConsumerSupportRequest).topic)
        assertEquals(picked.orderId, (ticket.body as ConsumerSupportRequest).orderId)
        assertEquals("Where is my bag?", (ticket.body as ConsumerSupportRequest).message)
        val popup = activity.view.postSendPopup.contentView
        assertSeen(popup.findViewById(R.id.title), activity.getString(R.string.contact_us_confirm_email_title))
        assertSeen(popup.findViewById(R.id.emailField), "ana@example.org")
        assertSeen(popup.findViewById(R.id.editEmailBtn))
        assertSeen(popup.findViewById(R.id.btnPositive), activity.getString(R.string.contact_us_confirm_email_positive_btn))
        tap(popup.findViewById(R.id.btnPositive))
        // This code is fed back into the main screen below to check that it is reported as sent.
        assertEquals(1001, shadowOf(activity).resultCode)

        // The main screen opens contact us for this result as a Discover card's contact button does (request 1000).
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Starting for result records request 1000, so the receiveResult call below has a pending
        // request to answer.
        main.startActivityForResult(Intent(main, ContactUsActivity::class.java), 1000)
        // Delivers the recorded intent back to the main screen with the form's own result code and
        // no data, as if contact us had returned.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, shadowOf(activity).resultCode, null)
        val sent = main.getString(R.string.contact_us_message_sent)
        // The snackbar appears later, so its text is polled; the safe calls keep the lookup null
        // until the snackbar exists.
        idleUntil { main.findViewById<TextView>(R.id.snackbar_text)?.text?.toString() == sent }
        assertSeen(main.findViewById(R.id.snackbar_text), sent)
    }

    /** After a low rating on Discover's card, its contact button opens the form on that order, named by its store. */
    @Test
    fun theDiscoverCardsContactFormNamesTheOrdersStore() {
        collectedOrder(backend)
        val feed = openDiscoverAtDam()
        // Two stars count as a low rating, and the card then shows a contact button as its
        // negative button.
        val contact = rateOnDiscoverCard(feed, R.id.starTwo).findViewById<View>(R.id.btnNegative)
        idleUntil { contact.isShown }
        assertSeen(contact, feed.getString(R.string.helpdesk_btn_contact_us))
        tap(contact)
        // The feed is a fragment, so the started-for-result intent is recorded on its host
        // activity.
        val form = Robolectric.buildActivity(ContactUsActivity::class.java, shadowOf(feed.requireActivity()).nextStartedActivityForResult.intent).setup().get()
        val receipt = form.findViewById<View>(R.id.llSelectedReceipt)
        // The receipt row shows only once the form has loaded the order, so the test waits for it
        // to have a height.
        idleUntil { receipt.isShown && receipt.height > 0 }
        assertSeen(receipt.findViewById(R.id.tvStoreName), "Bakkerij Noord - Centrum")
    }

    /** The list of the options sheet shown last, once laid out. */
    private fun sheetList(): RecyclerView {
        // A frame passes before the latest dialog is read, so the sheet that was just opened is
        // the one returned and its list has rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return ShadowDialog.getLatestDialog().findViewById(R.id.rvBottomSheetItems)
    }

    private fun rowAt(list: RecyclerView, position: Int): View {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and !! then
        // fails the test at that point.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The user taps [view], which must be shown with a size, and a frame passes. */
    private fun tap(view: View) {
        // performClick also works on hidden views, so this check is what fails a tap the user
        // could not make.
        assertSeen(view)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
