/*
 * Exercises two debug entry points. The first test sets both re-opt-in flags, fires each drawer
 * menu item by id on MainActivity, and checks that only the matching flag is cleared. The second
 * points ApiClient at the local backend, sets the environment list URL and taps the sign-up
 * background seven times; in the popup server picker it selects an entry and checks the saved
 * server. There is no SignOutAfter rule here, so tearDown clears the stored server keys, the API
 * client and the session itself, and then stops the backend.
 */
package com.app.tgtg.activities.main

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.api.ApiClient
import app.user.idleUntil
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.model.remote.Server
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The main screen's debug drawer; its "reset re-opt-in" entries clear the flags the opt-in prompts set. Seven quick
 * taps on the sign-up screen's background open the server picker, which lists the environments and saves the pick.
 */
@RunWith(RobolectricTestRunner::class)
class DebugToolsTest {
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() {
        // Removes the two keys the second test writes, so that a later test does not start against
        // a saved server.
        AppSettings2.appsettings.edit().remove("environmentListUrl").remove("currentServer").apply()
        // Nulls both the server and the client, so that no client pointed at this backend outlives
        // it.
        ApiClient.server = null
        ApiClient.instance = null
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

            // performIdentifierAction returns true when the item was handled; the email flag is
            // cleared while the notification flag stays set, so each entry touches only its own
            // flag.
            assertTrue(drawer.performIdentifierAction(R.id.clearEmailSeen, 0))
            assertFalse(AppSettings2.isEmailPromptShown)
            assertTrue(AppSettings2.isNotificationPromptShown)
            assertEquals("Email re-opt-in has been reset", ShadowToast.getTextOfLatestToast())

            assertTrue(drawer.performIdentifierAction(R.id.clearPushSeen, 0))
            assertFalse(AppSettings2.isNotificationPromptShown)
        }
    }

    @Test
    fun sevenTapsOpenTheServerPicker() {
        // The server is set by hand to one named Local at the backend's URL, with production
        // false; that name is expected to appear as the first choice.
        ApiClient.server = Server("Local", backend.url, false)
        // The environment list is fetched from the backend at env/v1/list.json.
        AppSettings2.appsettings.edit().putString("environmentListUrl", "${backend.url}env/v1/list.json").apply()
        val activity = Robolectric.buildActivity(SignUpOptionsActivity::class.java).setup().visible().get()
        val background = activity.findViewById<View>(R.id.ivFruitBackground)
        assertTrue(background.isShown && background.height > 0)
        // Seven clicks in a row, with no time passing between them.
        repeat(7) { background.performClick() }

        val picker = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
        val servers = picker.findViewById<RadioGroup>(R.id.server_options)
        // The list loads asynchronously, and exactly two entries are expected.
        idleUntil { servers.childCount == 2 }
        assertEquals("Local", (servers.getChildAt(0) as RadioButton).text.toString())
        // RadioGroup.check selects by view id, not by position.
        servers.check(1)
        org.junit.Assert.assertNotEquals((servers.getChildAt(0) as RadioButton).buttonDrawable!!.current.constantState, (servers.getChildAt(1) as RadioButton).buttonDrawable!!.current.constantState)   // the chosen one looks different
        picker.findViewById<View>(R.id.btn_okay).performClick()

        // The choice is saved as JSON under currentServer; the !! fails the test if nothing was
        // saved.
        val saved = Server.fromJson(AppSettings2.appsettings.getString("currentServer", null))!!
        assertEquals(backend.url, saved.domain)
        // production being true shows the saved server is not the Local one built with false, even
        // though both share the backend's URL.
        assertTrue(saved.production)
    }
}
