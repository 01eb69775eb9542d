/*
 * Starts the newsletter opt-in screen in its sign-up mode and drives both answers. The yes test
 * waits until the backend's user record has the newsletter flag, then checks the session user and
 * that the next screen is either the main screen or the location picker. The no test grants fine
 * location first and follows into MainActivity. It then lets the main screen settle and collects
 * every activity it starts, to make sure the opt-in screen is not among them.
 */
package com.app.tgtg.activities.optin

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import app.database.UserSession
import app.optin.notifications.OptInMode
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * After sign-up the newsletter prompt; "yes" saves the opt-in on the server (user/v1/update) and goes on into the
 * app; after "no" the main screen does not ask again (it waits three days from the time asked).
 */
@RunWith(RobolectricTestRunner::class)
class OptInTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

    @get:Rule val signOut = SignOutAfter(backend)

    /**
     * Reads the newsletter flag from the backend's record, under its lock.
     */
    private fun newsletter() = synchronized(backend.state) { backend.state.userByEmail(email)!!.newsletter }

    private fun signUpPrompt() = Intent(RuntimeEnvironment.getApplication(), OptInActivity::class.java)
        .putExtra("OPT_IN_TYPE", "newsletter").putExtra("OPT_IN_CONTEXT", OptInMode.SIGNUP)

    @Test
    fun yesToTheNewsletterSavesTheOptIn() {
        // The flag starts false, so the wait below proves that the yes button changed it.
        assertFalse(newsletter())
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(OptInActivity::class.java, signUpPrompt()).setup().get()

        activity.findViewById<View>(R.id.btnPositive).performClick()
        idleUntil { newsletter() }

        assertTrue(UserSession.instance.user.wantsNewsletter())
        val next = shadowOf(app).nextStartedActivity.component!!.className
        // Either next screen is accepted; on failure the message shows the class that was actually
        // started.
        assertTrue(next, next == MainActivity::class.java.name || next == LocationPickerActivityNew::class.java.name)
    }

    @Test
    fun afterNoTheMainScreenDoesNotAskAgain() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)   // so sign-up goes on to the main screen
        Robolectric.buildActivity(OptInActivity::class.java, signUpPrompt()).setup().get().findViewById<View>(R.id.btnNegative).performClick()
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)

        Robolectric.buildActivity(MainActivity::class.java, main).setup().use { controller ->
            idleUntil { !controller.get().presenter.isRefreshing }   // the orders have arrived: the prompts are decided
            // Three more seconds of main-looper time give any delayed prompt the chance to start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            // generateSequence drains the recorded intents until nextStartedActivity returns null;
            // component?. keeps implicit intents as null entries.
            val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
            // The list of started classes is the failure message, so a failure shows everything
            // that was started.
            assertFalse(started.toString(), OptInActivity::class.java.name in started)
        }
    }
}
