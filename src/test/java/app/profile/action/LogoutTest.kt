/*
 * Checks that logging out from Profile ends the session on the backend and on the device and opens
 * sign-up. Before acting, the test captures the access token and checks that stored user settings
 * exist. It then taps Log out and confirms the dialog. It waits first for the session to end, then
 * for the settings to be removed, then drains the main looper. Only after that does it check the
 * backend's token set and the started SignUpOptionsActivity.
 */
package app.profile.action

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.database.UserSession
import app.settings.AppSettings2
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Profile → Log out → confirm ends the session on the backend (auth/v3/logout), clears it and the stored settings,
 * and opens the sign-up screen.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() = backend.stop()

    @Test
    fun confirmingLogoutSignsOutAndOpensSignUp() {
        // Captured before logout, because the session's token is null afterwards and the backend
        // check needs the old one.
        val token = UserSession.instance.accessToken
        // Settings are stored at the start, so their removal below shows that logout cleared them.
        assertNotNull(AppSettings2.settings.getString("userSettingsJson", null))
        // visible() attaches the window, so the row gets a size and isShown can be true.
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().visible().get()
        val logout = activity.findViewById<View>(R.id.miLogout)
        assertTrue(logout.isShown && logout.height > 0)
        logout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The session ends before the settings are cleared, so the two waits follow that order.
        idleUntil { !UserSession.instance.isLoggedIn() }
        // The last step, after the saved cards' keys leave the device's key store: the stored settings are cleared.
        idleUntil { AppSettings2.settings.getString("userSettingsJson", null) == null }
        // Drains the looper so the sign-up activity is started before it is read below.
        shadowOf(Looper.getMainLooper()).idle()

        // The backend no longer accepts the old token.
        assertFalse(synchronized(backend.state) { token in backend.state.accessTokens })

        assertFalse(UserSession.instance.isLoggedIn())
        assertNull(UserSession.instance.accessToken)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SignUpOptionsActivity::class.java.name, next.component!!.className)
        // The sign-up screen is told it was opened by logout.
        assertTrue(next.getBooleanExtra("fromLogout", false))
        assertTrue(activity.isFinishing)
    }
}
