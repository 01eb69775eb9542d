package com.app.tgtg.activities.tabmorestuff.contactus

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contactoptions.ContactTopic
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J42: pick a topic, write a message and submit → a consumer ticket; confirming the popup closes with result 1001. */
@RunWith(RobolectricTestRunner::class)
class ContactUsTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun submittingSendsATicketAndClosesWith1001() {
        val activity = Robolectric.buildActivity(ContactUsActivity::class.java).setup().visible().get()
        idleUntil { true }
        assertEquals(activity.getString(R.string.contact_us_message_title), activity.findViewById<TextView>(R.id.tvMessageTitle).text.toString())
        activity.findViewById<View>(R.id.tvSelectedTopic).performClick()
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvBottomSheetItems)
        sheet.measure(0, 0); sheet.layout(0, 0, 1080, 1920)
        sheet.findViewHolderForAdapterPosition(1)!!.itemView.performClick()   // the first is MY_ORDER, the second HOW_IT_WORKS
        activity.findViewById<EditText>(R.id.etMessage).setText("How do I pick up?")
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        idleUntil { backend.tickets().isNotEmpty() && activity.view.postSendPopup.isShowing }

        val ticket = backend.tickets().single()
        assertEquals("consumer", ticket.kind)
        assertEquals(ContactTopic.HOW_IT_WORKS, (ticket.body as ConsumerSupportRequest).topic)
        assertEquals("How do I pick up?", (ticket.body as ConsumerSupportRequest).message)
        activity.view.postSendPopup.contentView.findViewById<View>(R.id.btnPositive).performClick()
        assertEquals(1001, shadowOf(activity).resultCode)
    }
}
