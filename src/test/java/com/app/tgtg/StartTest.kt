package com.app.tgtg

import android.content.Intent
import app.api.ApiClient
import app.database.UserSession
import app.discover2.DiscoverFragment
import app.settings.AppSettings2
import app.user.UserService
import app.user.authByEmailCoroutine
import app.user.authByPinCoroutine
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.ShadowFirebaseMessaging
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendStub

/**
 * The start, as Android does it: MainApplication from the manifest, the stand-in backend on this machine with the
 * app's server setting pointed at it, and the launcher activity from its intent filter. Prints the screen reached.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = BackendStub().start()
        // The setting MainApplication reads the server from; the client is rebuilt from it as at start.
        AppSettings2.appsettings.edit().putString("currentServer", Server("Local", backend.url, false).toJson()).apply()
        ApiClient.server = Server.fromJson(AppSettings2.appsettings.getString("currentServer", null))
        ApiClient.instance = null
    }

    @After
    fun tearDown() {
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    private fun launch(): Intent {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val component = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        assertEquals(SplashActivity::class.java.name, component)
        Robolectric.buildActivity(SplashActivity::class.java, launcher.setClassName(app, component)).setup()
        val next = shadowOf(app).nextStartedActivity
        println("Start reached: ${next.component!!.className}")
        return next
    }

    @Test
    fun aNewUserReachesTheSignUpScreen() {
        assertEquals(SignUpOptionsActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun aSignedInUserReachesTheMainScreen() {
        val email = "ana@example.org"
        val listener = app.user.EmailSignInTest.RecordingListener()
        runBlocking {
            authByEmailCoroutine(listener, EmailAuthenticateRequest(email = email))
            val pollingId = AppSettings2.appsettings.getString("currentPollingId", null)
            authByPinCoroutine(UserService(), listener, email, pollingId, backend.pendingPin(email))
        }
        assertTrue(UserSession.instance.isLoggedIn())
        AppSettings2.appsettings.edit().putBoolean("termsAccepted", true).apply()
        app.database.PlatformManager.savePushToken("")   // saved by an earlier test's app: the settings object outlives it

        val started = launch()
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        assertTrue(main.supportFragmentManager.fragments.any { it is DiscoverFragment })
        assertEquals(R.id.item_discover, main.findViewById<BottomNavigationView>(R.id.bottomNavigationBar).selectedItemId)
        println("Main screen tab: discover")
        // The app registers the push token of the messaging stand-in with the backend.
        app.user.idleUntil { backend.state.userByEmail(email)!!.pushToken == ShadowFirebaseMessaging.TOKEN }
    }
}
