package com.app.tgtg.activities.main

import android.content.Intent
import app.database.UserSession
import app.settings.AppSettings2
import app.user.signedInBackend
import com.app.tgtg.R
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** J49: the main screen's debug drawer; its "reset re-opt-in" entries clear the flags the opt-in prompts set. */
@RunWith(RobolectricTestRunner::class)
class DebugToolsTest {
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() {
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    @Test
    fun theResetEntriesClearTheReOptInFlags() {
        AppSettings2.isEmailPromptShown = true
        AppSettings2.isNotificationPromptShown = true
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().use { controller ->
            val drawer = controller.get().findViewById<NavigationView>(R.id.navigationDrawer).menu

            assertTrue(drawer.performIdentifierAction(R.id.clearEmailSeen, 0))
            assertFalse(AppSettings2.isEmailPromptShown)
            assertTrue(AppSettings2.isNotificationPromptShown)
            assertEquals("Email re-opt-in has been reset", ShadowToast.getTextOfLatestToast())

            assertTrue(drawer.performIdentifierAction(R.id.clearPushSeen, 0))
            assertFalse(AppSettings2.isNotificationPromptShown)
        }
    }
}
