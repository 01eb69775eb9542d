/*
 * Drives a first start and then a second start of the app under Robolectric, against a local
 * BackendStub whose address is stored in the setting MainApplication reads. launch resolves the
 * launcher activity from the manifest, builds the splash and returns the intent the splash starts.
 * next pops started intents until one of a given class appears, and each screen is then built from
 * that intent by hand, because Robolectric only records started activities. click checks that a
 * view is visible before tapping it. tearDown resets the settings and session the flow writes,
 * because these objects outlive a single test.
 */
package com.app.tgtg

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.ListView
import app.api.ApiClient
import app.consent.CookiesDialogFragment
import app.database.AppSettingsManager
import app.database.PlatformManager
import app.database.UserSession
import app.discover2.DiscoverFragment
import app.settings.AppSettings2
import app.ui.callbacks.LocationPickerFragment
import app.user.idleUntil
import com.app.tgtg.activities.ServerMessageActivity
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.access.EmailAccessActivity
import com.app.tgtg.activities.access.EmailCodeAccessActivity
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.access.TermsAccessActivity
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.optin.OptInActivity
import com.app.tgtg.model.remote.Server
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.ShadowFirebaseMessaging
import java.time.Duration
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
 * A new user signs up by email through the onboarding location picker to Discover; the next start goes
 * straight to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Set in setUp, so each test has a new backend.
     */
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
        // The flow stores termsAccepted, user settings and an AppSettingsManager state; all are
        // reset so the next test begins like a new install.
        AppSettings2.appsettings.edit().remove("termsAccepted").apply()
        AppSettings2.usersettings.edit().clear().apply()
        AppSettingsManager.instance = AppSettingsManager()
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    private fun launch(): Intent {
        val app = RuntimeEnvironment.getApplication()
        // Fails if the manifest's application class was not used.
        assertTrue(app is MainApplication)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The launcher is resolved as Android does it, from the manifest's intent filter; !! fails
        // if nothing matches.
        val component = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        assertEquals(SplashActivity::class.java.name, component)
        Robolectric.buildActivity(SplashActivity::class.java, launcher.setClassName(app, component)).setup()
        // nextStartedActivity pops the first intent the splash started, which is the screen its
        // routing chose.
        val next = shadowOf(app).nextStartedActivity
        println("Start reached: ${next.component!!.className}")
        return next
    }

    /** The next started screen of class [cls], once the app's requests have answered. */
    private fun next(cls: Class<*>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var found: Intent? = null
        // Intents of other classes are popped and printed but then dropped, so a later call will
        // not see them.
        idleUntil {
            // Once an intent is found, the Elvis operator keeps it, so later passes pop nothing
            // more; generateSequence stops at the first null, when no intent is left.
            found = found ?: generateSequence { app.nextStartedActivity }.onEach { println("Started: ${it.component?.className ?: it.action}") }
                .firstOrNull { it.component?.className == cls.name }
            found != null
        }
        return found!!
    }

    private fun click(activity: Activity, id: Int) {
        val view = activity.findViewById<View>(id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))   // a frame: the layout after a visibility change
        // The same check as assertSeen: performClick on a hidden or 0 px view would still fire.
        assertTrue(view.isShown && view.width > 0 && view.height > 0)
        view.performClick()
        // Runs what the click posted to the main looper before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aNewUserSignsUpByEmailAndLaterStartsOpenTheMainScreen() {
        val email = "ana@example.org"
        val app = RuntimeEnvironment.getApplication()
        // The network country is set before the first screen, so the country chosen later comes
        // from it, as the NL assertion below checks.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("nl")
        // The intent the splash started is reused to build the sign-up screen.
        val signUp = Robolectric.buildActivity(SignUpOptionsActivity::class.java, launch()).setup().get()
        click(signUp, R.id.btnEmail)
        // The consent sheet, unless answered before.
        (signUp.supportFragmentManager.findFragmentByTag("Cookies Fragment") as? CookiesDialogFragment)?.binding?.acceptAllButton?.performClick()
        PlatformManager.savePushToken("")   // saved by an earlier test's app: the settings object outlives it

        // Country (the device's network: NL) and terms, then the address: unknown, so authByEmail answers TERMS
        // and the account is made by signUpByEmail with the chosen country.
        val terms = Robolectric.buildActivity(TermsAccessActivity::class.java, next(TermsAccessActivity::class.java)).setup().get()
        // The country is filled in asynchronously, so the terms box and Next are tapped only after
        // it is set.
        idleUntil { terms.selectedCountry != null }
        click(terms, R.id.cbTerms)
        click(terms, R.id.btnNext)
        val address = Robolectric.buildActivity(EmailAccessActivity::class.java, next(EmailAccessActivity::class.java)).setup().get()
        address.findViewById<EditText>(R.id.etEmail).setText(email)
        click(address, R.id.btnSignup)
        val codeScreen = Robolectric.buildActivity(EmailCodeAccessActivity::class.java, next(EmailCodeAccessActivity::class.java)).setup()
        val code = codeScreen.get()
        // Read under the lock, because the backend's server thread writes the user.
        assertEquals("NL", synchronized(backend.state) { backend.state.userByEmail(email)!!.country })
        // Enters the PIN the backend created for this address, as the user would read it from the
        // mail.
        code.findViewById<EditText>(R.id.etCode).setText(backend.pendingPin(email))
        click(code, R.id.btnSubmit)
        // NL asks new users about the newsletter (app_settings); "no" goes on.
        click(Robolectric.buildActivity(OptInActivity::class.java, next(OptInActivity::class.java)).setup().get(), R.id.btnNegative)
        codeScreen.close()   // the finished code screen is destroyed: it stops observing the (static) polling state

        // A new user without location permission picks a location, then Discover opens.
        val picker = Robolectric.buildActivity(LocationPickerActivityNew::class.java, next(LocationPickerActivityNew::class.java)).setup().get()
        // single() requires exactly one picker fragment.
        val pickerView = picker.supportFragmentManager.fragments.filterIsInstance<LocationPickerFragment>().single().locationView
        idleUntil { pickerView.watchersAdded }   // the map stand-in is ready
        pickerView.searchInput.setText("Museumplein")
        // Typing starts a place search; the list fills once its answer arrives.
        idleUntil { (pickerView.locationsAdapter?.count ?: 0) > 0 }
        val places = picker.findViewById<ListView>(R.id.locationList)
        // performItemClick needs a row view, so the adapter's view for position 0 is built and the
        // first result is picked.
        places.performItemClick(places.adapter.getView(0, null, places), 0, 0)
        // The button appears only after a place has been picked.
        idleUntil { picker.findViewById<View>(R.id.btnUseMarkedLocation).isShown }
        click(picker, R.id.btnUseMarkedLocation)
        // The picker must start MainActivity; that intent is built and checked to show Discover.
        assertMainOnDiscover(next(MainActivity::class.java))
        // The app registers the push token of the messaging stand-in with the backend.
        idleUntil { backend.state.userByEmail(email)!!.pushToken == ShadowFirebaseMessaging.TOKEN }

        // The next start: no terms asked, the startup refresh runs and shows the message set meanwhile.
        synchronized(backend.state) { backend.state.openMessage = "info"; backend.state.openMessageUrl = "https://example.org/welcome"; backend.requests.clear() }
        // Pops every intent left over from the first run, so the list below holds only what the
        // second launch starts.
        while (shadowOf(app).nextStartedActivity != null) { }
        val started = mutableListOf(launch())
        // Keeps every intent started until the message screen is among them, so the main-screen
        // check below can look at the same list.
        idleUntil { started += generateSequence { shadowOf(app).nextStartedActivity }; started.any { it.component!!.className == ServerMessageActivity::class.java.name } }
        assertTrue(started.any { it.component!!.className == MainActivity::class.java.name })   // no terms dialog
        // The startup refresh shows up as an app_settings request reaching the backend.
        assertTrue(synchronized(backend.state) { backend.requests.any { it.startsWith("api/app/v1/app_settings ") } })
    }

    private fun assertMainOnDiscover(intent: Intent) {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationBar)
        // The tab round trip brings the same location header back.
        tabs.selectedItemId = R.id.item_more
        // Idling after each selection commits that tab's fragment transaction before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle()
        tabs.selectedItemId = R.id.item_discover
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is DiscoverFragment })
        assertEquals(R.id.item_discover, tabs.selectedItemId)
        println("Main screen tab: discover")
    }
}
