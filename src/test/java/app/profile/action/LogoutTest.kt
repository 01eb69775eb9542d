package app.profile.action

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import java.security.Provider
import java.security.Security
import androidx.appcompat.app.AlertDialog
import app.database.UserSession
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J9: Profile → Log out → confirm ends the session on the backend (auth/v3/logout), clears it and opens the sign-up screen. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    private val backend = signedInBackend("ana@example.org")

    @Before
    fun keyStore() {
        // Robolectric has no AndroidKeyStore; logout deletes the saved cards' keys from it. An empty JVM keystore stands in.
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "test stand-in") {
            init { put("KeyStore.AndroidKeyStore", "sun.security.provider.JavaKeyStore\$JKS") }
        })
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun confirmingLogoutSignsOutAndOpensSignUp() {
        val token = UserSession.instance.accessToken
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().visible().get()
        val logout = activity.findViewById<View>(R.id.miLogout)
        assertTrue(logout.isShown && logout.height > 0)
        logout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { !UserSession.instance.isLoggedIn() }
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(synchronized(backend.state) { token in backend.state.accessTokens })

        assertFalse(UserSession.instance.isLoggedIn())
        assertNull(UserSession.instance.accessToken)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SignUpOptionsActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("fromLogout", false))
        assertTrue(activity.isFinishing)
    }
}
