/*
 * Seeds a saved card on the stub user, opens the payment methods screen and checks the listed row
 * and where its delete button sits. Delete plus confirm must then empty the card list both on the
 * backend and in the adapter. The user record is kept so the backend's change to savedCards can be
 * polled under the state lock. A second test stops the backend first and checks that loading ends
 * with the connection error toast.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.database.UserSession
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The saved card is listed; delete + confirm removes it on the backend and from the list, and no expired badge stays. */
@RunWith(RobolectricTestRunner::class)
class SavedPaymentMethodsTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun aConfirmedDeleteRemovesTheCard() {
        // The card is added before the screen is built, so its first load lists it, and also
        // returns the same user record that is polled below.
        val user = synchronized(backend.state) { backend.state.users[backend.userId(email)]!!.also { it.savedCards += "card-4242" } }
        val activity = Robolectric.buildActivity(PaymentDetailActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvPaymentMethods)
        idleUntil { list.adapter!!.itemCount == 1 }
        // Measures and lays out the list by hand at 1080 by 1920, so the row's view holder and
        // child positions exist.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("•••• 4242", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Delete's left edge must be at or right of the title's right edge and the two must
        // overlap vertically, so Delete sits on the title's line to its right.
        row.findViewById<TextView>(R.id.tvTitle).let { t -> val d = row.findViewById<TextView>(R.id.tvDelete); assertTrue(d.left >= t.right && d.top < t.bottom && t.top < d.bottom) }   // Delete beside its card

        row.findViewById<TextView>(R.id.tvDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The card has to leave the backend user's list first, then the adapter must drop to zero
        // rows.
        idleUntil { synchronized(backend.state) { user.savedCards.isEmpty() } }
        idleUntil { list.adapter!!.itemCount == 0 }
        assertFalse(UserSession.instance.userSettings!!.hasExpiredPaymentMethods)   // no expired card left: no badge
    }

    @Test
    fun anUnreachableServerEndsTheLoadWithAWord() {
        // With the server stopped before the screen opens, its load request cannot connect.
        backend.stop()
        val activity = Robolectric.buildActivity(PaymentDetailActivity::class.java).setup().visible().get()
        // Both must hold at once: the loading animation is gone and some toast has been shown.
        idleUntil { activity.findViewById<View>(R.id.loadingAnimation).visibility == View.GONE && ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), ShadowToast.getTextOfLatestToast())
    }
}
