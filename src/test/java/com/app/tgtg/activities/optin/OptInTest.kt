package com.app.tgtg.activities.optin

import android.content.Intent
import android.view.View
import app.database.UserSession
import app.optin.notifications.OptInMode
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J15: after sign-up the newsletter prompt; "yes" saves the opt-in on the server (user/v1/update) and goes on into the app. */
@RunWith(RobolectricTestRunner::class)
class OptInTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

    @get:Rule val signOut = SignOutAfter(backend)

    private fun newsletter() = synchronized(backend.state) { backend.state.userByEmail(email)!!.newsletter }

    @Test
    fun yesToTheNewsletterSavesTheOptIn() {
        assertFalse(newsletter())
        val app = RuntimeEnvironment.getApplication()
        val prompt = Intent(app, OptInActivity::class.java)
            .putExtra("OPT_IN_TYPE", "newsletter").putExtra("OPT_IN_CONTEXT", OptInMode.SIGNUP)
        val activity = Robolectric.buildActivity(OptInActivity::class.java, prompt).setup().get()

        activity.findViewById<View>(R.id.btnPositive).performClick()
        idleUntil { newsletter() }

        assertTrue(UserSession.instance.user.wantsNewsletter())
        val next = shadowOf(app).nextStartedActivity.component!!.className
        assertTrue(next, next == MainActivity::class.java.name || next == LocationPickerActivityNew::class.java.name)
    }
}
