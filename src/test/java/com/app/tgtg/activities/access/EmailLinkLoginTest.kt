/*
 * Signs a returning email user in through the link path. The email screen's request starts auth
 * polling, and the PIN screen finishes once polling learns that the link was opened on the
 * backend. AuthPolling keeps static state, so it is stopped both before and after each test. The
 * backend is started fresh and ApiClient is rebuilt for it.
 */
package com.app.tgtg.activities.access

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import app.api.ApiClient
import app.database.UserSession
import app.user.idleUntil
import com.app.tgtg.R
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import com.app.tgtg.services.user.AuthPolling
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendStub
import java.time.Duration

/** Auth polling: while the PIN screen waits, opening the mailed link on another device signs the user in. */
@RunWith(RobolectricTestRunner::class)
class EmailLinkLoginTest {
    private val email = "ana@example.org"
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        // A polling left running by an earlier test's sign-in would keep this one from starting.
        AuthPolling.stop(RuntimeEnvironment.getApplication())
        backend = BackendStub().start()
        ApiClient.server = Server("Local", backend.url, false)
        ApiClient.instance = null
        // A returning user: the account exists, so authByEmail answers WAIT.
        runBlocking { ApiClient.getInstance().apiService.signUpByEmail(SignUpByEmailRequest(email = email, countryId = null)) }
    }

    @After
    fun tearDown() {
        AuthPolling.stop(RuntimeEnvironment.getApplication())
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    @Test
    fun openingTheMailedLinkSignsTheWaitingUserIn() {
        val app = RuntimeEnvironment.getApplication()
        val access = Robolectric.buildActivity(EmailAccessActivity::class.java).setup().get()
        access.findViewById<EditText>(R.id.etEmail).setText(email)
        val button = access.findViewById<Button>(R.id.btnSignup)
        // Visible and wider than 0 px, so a user could tap it.
        assertTrue(button.isShown && button.width > 0)
        button.performClick()
        // The sign-up request answers off the main thread; peek leaves the intent queued, so the
        // next line can pop it.
        idleUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == EmailCodeAccessActivity::class.java.name }
        // Closed after: a code screen left alive keeps observing the (static) polling state in later tests.
        Robolectric.buildActivity(EmailCodeAccessActivity::class.java, shadowOf(app).nextStartedActivity).setup().use { screen ->
            val code = screen.get()
            // No PIN has been entered, so nobody is signed in yet.
            assertFalse(UserSession.instance.isLoggedIn())

            // The backend must accept the link click for this address.
            assertTrue(backend.clickEmailLink(email))
            // AuthPolling asks every 5 s; the PIN screen moves on once it reports the login.
            idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); code.isFinishing }
            // The session was stored by the poll, not by a PIN.
            assertTrue(UserSession.instance.isLoggedIn())
        }
    }
}
