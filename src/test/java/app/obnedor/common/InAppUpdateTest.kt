/*
 * Checks that an available immediate update takes priority over a blocking server message. A fake
 * app-update manager is installed for the application and made to offer an IMMEDIATE update before
 * the activity starts. The test then raises the blocking flag and calls the message callback
 * itself. It expects the immediate update flow to become visible while no other activity starts
 * and the screen stays open. Tear-down resets the settings singleton and the session for later
 * tests.
 */
package app.obnedor.common

import app.database.AppSettingsManager
import app.database.UserSession
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.google.android.play.core.install.model.AppUpdateType
import hoststubs.ShadowAppUpdateManagerFactory
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A blocking server message with an update available starts the IMMEDIATE update instead of the message. */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() {
        // AppSettingsManager is a singleton, so the flag and the callback set up by the activity
        // are cleared for later tests.
        AppSettingsManager.instance.isBlockingMessage = false
        AppSettingsManager.instance.onShowMessageChanged = null
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    @Test
    fun blockingMessageStartsImmediateUpdateFirst() {
        // The fake is created before the activity, so the activity uses it for its update checks.
        val fake = ShadowAppUpdateManagerFactory.fake(RuntimeEnvironment.getApplication())
        fake.setUpdateAvailable(999, AppUpdateType.IMMEDIATE)   // the Play update stand-in offers an update
        // Any activity that registers onShowMessageChanged serves as host here.
        val activity = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()

        AppSettingsManager.instance.isBlockingMessage = true
        // Calls the callback directly with true, as if a message had just been flagged for
        // showing. The `!!` fails if the activity did not register one.
        AppSettingsManager.instance.onShowMessageChanged!!(true)
        idleUntil { fake.isImmediateFlowVisible }

        assertTrue(fake.isImmediateFlowVisible)
        // No activity was started for the blocking message.
        assertNull(shadowOf(activity).nextStartedActivity)   // the blocking message waits
        assertFalse(activity.isFinishing)
    }
}
