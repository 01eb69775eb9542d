/*
 * A signed-in start with termsAccepted stored as false: the splash shows a terms dialog instead of
 * starting a screen. Only the positive button stores the acceptance and starts MainActivity. The
 * SignOutAfter rule clears the session and stops the backend afterwards.
 */
package com.app.tgtg.activities

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.signedInBackend
import com.app.tgtg.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A signed-in user who has not accepted the terms is asked at start; accepting stores it and goes on to the main screen. */
@RunWith(RobolectricTestRunner::class)
class TermsAcceptanceTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun acceptingTheTermsAtStartOpensTheMainScreen() {
        // Written after sign-in, so the splash reads false at start.
        AppSettings2.appsettings.edit().putBoolean("termsAccepted", false).apply()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Nothing has started yet: the splash is waiting on the dialog.
        assertNull(shadowOf(app).peekNextStartedActivity())

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)   // the user may decline
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)   // Back does not leave a blank splash
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs what the button posted, which includes the settings write and the start of the main
        // screen.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertTrue(AppSettings2.appsettings.getBoolean("termsAccepted", false))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
