/*
 * Opens the privacy screen and taps export, then builds the data screen from the intent that was
 * started for a result. It confirms, and checks that the backend counted one export request and
 * that the result code is 1338. That result is then handed back to the privacy screen by hand.
 * Last, every text view in the window is searched for the success message.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Privacy → export my data → OK asks the backend for the export, closes with result 1338 and Privacy confirms it. */
@RunWith(RobolectricTestRunner::class)
class ExportDataTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

    @get:Rule val signOut = SignOutAfter(backend)

    /**
     * Walks the view tree depth first and collects TextViews; a TextView's own children are not
     * searched, and plain Views add nothing.
     */
    private fun View.texts(): List<TextView> =
        if (this is TextView) listOf(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } } ?: emptyList()

    @Test
    fun confirmingRequestsTheExportAndPrivacyConfirmsIt() {
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().visible().get()
        privacy.findViewById<View>(R.id.miExportData).also { assertSeen(it) }.performClick()
        // receiveResult below matches the result to this request by passing the same intent back.
        val started = shadowOf(privacy).nextStartedActivityForResult
        val export = Robolectric.buildActivity(AlviZaActivity::class.java, started.intent).setup().get()
        export.findViewById<Button>(R.id.btnOk).performClick()
        idleUntil { export.isFinishing }

        // A count of exactly one shows the confirm click sent the request once.
        assertEquals(1, synchronized(backend.state) { backend.state.users[backend.userId(email)]!!.exportRequested })
        assertEquals(1338, shadowOf(export).resultCode)
        shadowOf(privacy).receiveResult(started.intent, shadowOf(export).resultCode, shadowOf(export).resultIntent)
        val confirmation = privacy.getString(R.string.privacy_request_data_snackbar_success)
        // The whole decor view is searched, not only the content, for any text view holding the
        // message.
        idleUntil { privacy.window.decorView.texts().any { it.text.toString() == confirmation } }
        assertSeen(privacy.window.decorView.texts().first { it.text.toString() == confirmation })
    }
}
