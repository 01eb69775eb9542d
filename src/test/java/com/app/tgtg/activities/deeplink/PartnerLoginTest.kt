package com.app.tgtg.activities.deeplink

import android.content.Intent
import android.net.Uri
import app.database.UserSession
import app.settings.AppSettings2
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J4: the partner web page's link back into the app signs the store user in (loginByDirectWebToAppLoginToken). */
@RunWith(RobolectricTestRunner::class)
class PartnerLoginTest {
    private val email = "shop@example.org"
    private val backend = signedInBackend(email)

    @After
    fun tearDown() {
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    /** Signs out and opens the partner link for [token] and the store user; returns the screen opened next. */
    private fun openPartnerLink(token: String?, ongoing: Boolean): String? {
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        AppSettings2.appsettings.edit().putBoolean("partnerLoginOngoing", ongoing).apply()
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.app.tgtg://partnerlogin/$token?userId=${backend.userId(email)}")).setPackage(app.packageName)
        assertEquals(DeepLinkActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link.setClass(app, DeepLinkActivity::class.java)).setup()
        if (ongoing) idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun thePartnerLinkSignsTheStoreUserIn() {
        val oldToken = UserSession.instance.accessToken
        assertEquals(MainActivity::class.java.name, openPartnerLink(backend.issueWebToAppToken(email), ongoing = true))
        assertEquals(backend.userId(email), UserSession.instance.user.userId)
        assertNotEquals(oldToken, UserSession.instance.accessToken)
        assertFalse(AppSettings2.appsettings.getBoolean("partnerLoginOngoing", true))
    }

    @Test
    fun aLinkWithoutAPendingPartnerLoginOrWithAWrongTokenSignsNobodyIn() {
        assertNull(openPartnerLink(backend.issueWebToAppToken(email), ongoing = false))
        assertFalse(UserSession.instance.isLoggedIn())
        assertEquals(SignUpOptionsActivity::class.java.name, openPartnerLink("not-a-token", ongoing = true))
        assertFalse(UserSession.instance.isLoggedIn())
    }
}
