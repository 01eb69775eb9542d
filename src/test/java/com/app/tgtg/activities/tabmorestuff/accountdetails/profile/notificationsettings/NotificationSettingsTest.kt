/*
 * Opens the notification settings screen for a stub user whose newsletter is off, taps the switch
 * and waits until the backend user's newsletter flag is true. It then checks that the session user
 * agrees. The backend record is fetched once and polled under the state lock.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings

import android.widget.CompoundButton
import app.database.UserSession
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Switching the newsletter on in the notification settings saves the opt-in on the backend. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun theNewsletterSwitchSavesTheOptIn() {
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        val switch = activity.findViewById<CompoundButton>(R.id.newsletterSwitch)
        // The seed starts opted out, so the click must turn the opt-in on.
        assertFalse(switch.isChecked)
        switch.performClick()
        // The record is taken once; later reads of its newsletter flag see the backend's update.
        val user = synchronized(backend.state) { backend.state.users[backend.userId(email)]!! }
        idleUntil { synchronized(backend.state) { user.newsletter } }

        assertTrue(UserSession.instance.user.wantsNewsletter())
    }
}
