/*
 * Runs the email-confirmation deep link through the same chain Android would: DeepLinkActivity,
 * then the splash screen, then MainActivity, each built from the intent the previous one started.
 * changeEmail first updates the user's address through the API so that the backend issues a token.
 * openLink follows the link and returns the dialog message. The two tests compare the backend's
 * verified flag and that message, once for the real token and once for a changed one.
 */
package com.app.tgtg.activities.main

import android.content.Intent
import android.net.Uri
import app.api.ApiClient
import app.database.UserSession
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.deeplink.DeepLinkActivity
import kotlinx.coroutines.runBlocking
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
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog

/** The email-confirmation link opens the main screen, which confirms the address (user/v1/confirmEmail) and says so. */
@RunWith(RobolectricTestRunner::class)
class ConfirmEmailTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    /**
     * Reads the flag from the backend's own record, under its lock, rather than from the app's
     * session.
     */
    private fun verified(email: String) = synchronized(backend.state) { backend.state.userByEmail(email)!!.emailVerified }

    /** Changes the address to [email] (which mails a confirmation link) and returns the link's token. */
    private fun changeEmail(email: String): String {
        // apply sets the new address on the session's user object before that object is sent to
        // the API.
        runBlocking { ApiClient.instance!!.apiService.updateUser(UserSession.instance.user.apply { this.email = email }) }
        // The new address must start unconfirmed; otherwise the later check would prove nothing.
        assertFalse(verified(email))
        return backend.emailConfirmationToken(email)!!
    }

    /** Opens the link as Android does, through DeepLinkActivity, the splash screen and the main screen; returns the dialog's text. */
    private fun openLink(token: String): String {
        // Marks the terms as accepted before launch; the splash screen is then expected to start
        // MainActivity, as asserted below.
        AppSettings2.appsettings.edit().putBoolean("termsAccepted", true).apply()
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.app.tgtg://email-confirmation/$token"))
        Robolectric.buildActivity(DeepLinkActivity::class.java, link.setClass(app, DeepLinkActivity::class.java)).setup()
        // The splash screen is built from whatever intent DeepLinkActivity started.
        Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        // Confirmation is asynchronous, and the dialog appearing marks its end.
        idleUntil { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
    }

    @Test
    fun theConfirmationLinkVerifiesTheNewAddress() {
        val email = "ana.new@example.org"
        val message = openLink(changeEmail(email))
        assertTrue(verified(email))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.verify_email_description), message)
    }

    @Test
    fun aWrongTokenLeavesTheAddressUnconfirmed() {
        val email = "ana.new@example.org"
        val token = changeEmail(email)
        // Reversing gives a different token, except for a palindrome, which reverses to itself; in
        // that case a prefixed token is used instead, so for example abba becomes xabba.
        val message = openLink(token.reversed().takeIf { it != token } ?: "x$token")
        assertFalse(verified(email))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.verify_email_description_error), message)
    }
}
