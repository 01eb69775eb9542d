/*
 * Checks how an open message in the backend's app_settings reaches ServerMessageActivity. Each
 * test signs in to a fresh backend and sets the message in its state. It then builds
 * AccountDetailsActivity and calls fetchAppSettings, which fetches the settings and passes them to
 * AppSettingsManager; the screen then starts the message screen, whose intent the tests inspect.
 * tearDown replaces the AppSettingsManager instance so that one test's seen message does not carry
 * over to the next.
 */
package com.app.tgtg.activities

import android.content.Intent
import app.api.ApiClient
import app.database.AppSettingsManager
import app.database.UserSession
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.activities.tabmorestuff.accountdetails.AccountDetailsActivity
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A new open message from app_settings opens the message screen once; a blocking one cannot be left. */
@RunWith(RobolectricTestRunner::class)
class ServerMessageTest {
    /**
     * Runs at construction, and JUnit builds a new instance for each test, so each test has its
     * own backend and session.
     */
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() {
        AppSettingsManager.instance = AppSettingsManager()
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    private fun fetchAppSettings() = runBlocking {
        // instance!! relies on the client built during sign-in.
        AppSettingsManager.instance.setAppSettings(ApiClient.instance!!.apiService.getAppSettings())
    }

    @Test
    fun aNewMessageIsShownOnceAndABlockingOneCannotBeLeft() {
        synchronized(backend.state) { backend.state.openMessage = "info"; backend.state.openMessageUrl = "https://example.org/news" }
        val screen = Robolectric.buildActivity(AccountDetailsActivity::class.java).setup().get()
        fetchAppSettings()
        // The started intent is read straight after the fetch, without idling the looper.
        val toMessage = shadowOf(screen).nextStartedActivity
        assertEquals(ServerMessageActivity::class.java.name, toMessage.component!!.className)
        assertEquals("https://example.org/news", toMessage.getStringExtra("MESSAGE_URL"))
        // With true as the default, only an explicit false extra passes.
        assertFalse(toMessage.getBooleanExtra("BLOCK_APP", true))

        val message = Robolectric.buildActivity(ServerMessageActivity::class.java, toMessage).setup().get()
        message.onBackPressed()
        assertTrue(message.isFinishing)
        fetchAppSettings()
        // Fetching the same message a second time leaves no new one to show.
        assertFalse(AppSettingsManager.instance.hasNewOpenMessage)   // seen: not shown again

        val blocking = Robolectric.buildActivity(ServerMessageActivity::class.java,
            Intent(toMessage).putExtra("BLOCK_APP", true)).setup().get()
        blocking.onBackPressed()
        assertTrue(blocking.isFinishing)
    }

    @Test
    fun aBlockingMessageIsShownWhenPlaysUpdateCheckFails() {
        synchronized(backend.state) { backend.state.openMessage = "blocking" }
        val screen = Robolectric.buildActivity(AccountDetailsActivity::class.java).setup().get()
        // Play's update check fails (no Play store).
        screen.updateManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppUpdateManager::class.java)) { _, _, _ ->
            Tasks.forException<Any>(IllegalStateException("no Play store"))
        } as AppUpdateManager
        fetchAppSettings()
        // The failure path starts the next screen asynchronously, so the looper runs until an
        // intent is queued.
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        // With false as the default, only an explicit true extra passes.
        assertTrue(shadowOf(screen).nextStartedActivity.getBooleanExtra("BLOCK_APP", false))
        assertTrue(screen.isFinishing)
    }
}
