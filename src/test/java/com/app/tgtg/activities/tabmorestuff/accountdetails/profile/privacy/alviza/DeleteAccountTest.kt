/*
 * Starts the data screen with the delete action, taps OK and waits until a next activity has been
 * started. It then checks that the stub user is gone from the backend, that the session is signed
 * out, and that sign-up opens with a deleted flag while this screen finishes. The wait uses
 * peekNextStartedActivity, so the intent stays queued for the checks that follow.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza

import android.content.Intent
import android.widget.Button
import app.database.UserSession
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Privacy → delete account → OK removes the user on the backend and opens sign-up with deleted=true. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun confirmingDeletesTheUserAndOpensSignUp() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AlviZaActivity::class.java,
            Intent(app, AlviZaActivity::class.java).putExtra("ACTION", "DELETE_ACCOUNT")).setup().get()
        assertNull(activity.findViewById<Button>(R.id.btnOk).backgroundTintList)   // its red background is not tinted over
        activity.findViewById<Button>(R.id.btnOk).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        // The backend no longer resolves the email to a user id.
        assertNull(backend.userId(email))
        assertFalse(UserSession.instance.isLoggedIn())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SignUpOptionsActivity::class.java.name, next.component!!.className)
        // With false as the default, a missing extra fails this check.
        assertTrue(next.getBooleanExtra("deleted", false))
        assertTrue(activity.isFinishing)
    }
}
