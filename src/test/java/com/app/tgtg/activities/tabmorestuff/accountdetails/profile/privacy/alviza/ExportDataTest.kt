package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza

import android.content.Intent
import android.widget.Button
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J11: Privacy → export my data → OK asks the backend for the export and closes with result 1338. */
@RunWith(RobolectricTestRunner::class)
class ExportDataTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun confirmingRequestsTheExportAndClosesWithResult1338() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AlviZaActivity::class.java,
            Intent(app, AlviZaActivity::class.java).putExtra("ACTION", "SEND_DATA")).setup().get()
        activity.findViewById<Button>(R.id.btnOk).performClick()
        idleUntil { activity.isFinishing }

        assertEquals(1, synchronized(backend.state) { backend.state.users[backend.userId(email)]!!.exportRequested })
        assertEquals(1338, shadowOf(activity).resultCode)
    }
}
