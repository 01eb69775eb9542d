/*
 * Covers store-partner sign-in through a web-to-app link using a stub backend. One test registers
 * the user as a store through the API, submits that email on EmailAccessActivity to open the
 * partner page, then opens the partner link and expects MainActivity with a new access token for
 * that user. The other shows that the link signs no one in without the pending partnerLoginOngoing
 * flag, or with a token the backend did not issue. A shared helper signs out, sets the flag and
 * opens the link through DeepLinkActivity.
 */
package com.app.tgtg.activities.deeplink

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import app.api.ApiClient
import app.database.UserSession
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.access.EmailAccessActivity
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.user.requests.SelfOnboardRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A store partner's address on the email screen opens the partner web page; its link back into the app signs the
 * store user in (loginByDirectWebToAppLoginToken).
 */
@RunWith(RobolectricTestRunner::class)
class PartnerLoginTest {
    private val email = "shop@example.org"
    private val backend = signedInBackend(email)

    @get:Rule val signOut = SignOutAfter(backend)

    /** Signs out and opens the partner link for [token] and the store user; returns the screen opened next. */
    private fun openPartnerLink(token: String?, ongoing: Boolean): String? {
        // Clearing tokens and user first means any signed-in state afterwards can only come from
        // the link.
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        // The flag stands for a partner login waiting for its link. With false the link is
        // expected to start nothing.
        AppSettings2.appsettings.edit().putBoolean("partnerLoginOngoing", ongoing).apply()
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.app.tgtg://partnerlogin/$token?userId=${backend.userId(email)}")).setPackage(app.packageName)
        // This asserts that the manifest routes the partnerlogin link to DeepLinkActivity before
        // the link is opened directly.
        assertEquals(DeepLinkActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link.setClass(app, DeepLinkActivity::class.java)).setup()
        // Only a pending login is waited on, because sign-in is asynchronous; without a pending
        // login the next activity is read at once and is expected to be null.
        if (ongoing) idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        // Returns null when no activity was started, which is the case the no-flag check relies
        // on.
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun thePartnerLinkSignsTheStoreUserIn() {
        // The store partner's address on the email screen: authByEmail answers PARTNER and the partner page opens.
        runBlocking { ApiClient.getInstance().apiService.selfOnboard(SelfOnboardRequest(backend.userId(email), "Shop", email, countryId = "NL")) }
        val screen = Robolectric.buildActivity(EmailAccessActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.etEmail).setText(email)
        screen.findViewById<View>(R.id.btnSignup).performClick()
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        // The partner page leaves the app as an ACTION_VIEW intent, and submitting the email also
        // sets the pending flag checked next.
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).nextStartedActivity.action)
        assertTrue(AppSettings2.appsettings.getBoolean("partnerLoginOngoing", false))

        // The token from before the link is kept so that the next checks can prove the link issued
        // a new one.
        val oldToken = UserSession.instance.accessToken
        assertEquals(MainActivity::class.java.name, openPartnerLink(backend.issueWebToAppToken(email), ongoing = true))
        assertEquals(backend.userId(email), UserSession.instance.user.userId)
        assertNotEquals(oldToken, UserSession.instance.accessToken)
        // A successful link clears the pending flag; the default true makes a missing key fail
        // here.
        assertFalse(AppSettings2.appsettings.getBoolean("partnerLoginOngoing", true))
    }

    @Test
    fun aLinkWithoutAPendingPartnerLoginOrWithAWrongTokenSignsNobodyIn() {
        // A valid token without the pending flag starts nothing and leaves the user signed out.
        assertNull(openPartnerLink(backend.issueWebToAppToken(email), ongoing = false))
        assertFalse(UserSession.instance.isLoggedIn())
        // With the flag set, a token the backend did not issue falls back to
        // SignUpOptionsActivity, still signed out.
        assertEquals(SignUpOptionsActivity::class.java.name, openPartnerLink("not-a-token", ongoing = true))
        assertFalse(UserSession.instance.isLoggedIn())
    }
}
