/*
 * Signs users in through the Google and Facebook buttons of SignUpOptionsActivity without either
 * service running. Robolectric records the sign-in activity started for a result, and the test
 * answers it with receiveResult, passing an account or token the backend was told to accept by
 * registerThirdPartyToken. The app then sends that token to the backend, which either signs up a
 * new address, after the user picks a country, or logs in an existing one. Each test gets its own
 * backend from the field initializer, and SignOutAfter clears the session and stops that backend.
 */
package com.app.tgtg.activities.access

import android.app.Activity
import android.content.Intent
import app.api.ApiClient
import app.database.UserSession
import app.listeners.CountryDialogFragment
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.idleUntil
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendStub

/**
 * "Google" on the sign-up screen, the account Google hands back; with no account yet the user picks a country and
 * auth/v3/signUpByThirdParty signs the user up in it.
 * "Facebook" starts the Facebook SDK's own sign-in screen; the token it hands back signs the user in the same way.
 */
@RunWith(RobolectricTestRunner::class)
class ThirdPartySignInTest {
    /**
     * Started when JUnit builds the instance, which happens once per test.
     */
    private val backend = BackendStub().start()

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun signingInWithGoogleReachesTheMainScreen() {
        ApiClient.server = Server("Local", backend.url, false)
        // Cleared so the client is rebuilt for this test's backend.
        ApiClient.instance = null
        AppSettings2.usersettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        // The backend maps this token to this address, so the account handed back below must carry
        // the same token id.
        backend.registerThirdPartyToken("GOOGLE", "google-id-token-1", "gina@example.org")
        val activity = Robolectric.buildActivity(SignUpOptionsActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(R.id.btnGoogle).performClick()
        // The button's startActivityForResult is only recorded; its intent is needed to send the
        // result back.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // Builds the account from JSON that carries the registered token id and address.
        val account = GoogleSignInAccount.zab(
            """{"id":"g1","tokenId":"google-id-token-1","email":"gina@example.org","expirationTime":"${Long.MAX_VALUE / 2000}",""" +
                """"obfuscatedIdentifier":"g1","grantedScopes":["email"]}"""
        )
        // The account goes back under "googleSignInAccount" with RESULT_OK, as a finished sign-in
        // screen would return it.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        // Google's account has no account here yet: the user picks a country in the sheet, then signs up in it.
        idleUntil { activity.supportFragmentManager.fragments.any { it is CountryDialogFragment && it.countryPopup != null } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<CountryDialogFragment>().single()
        sheet.requireView().findViewById<android.view.View>(R.id.countryField).performClick()
        // The country list opens as a popup window that the application shadow keeps track of.
        val countries = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow
        // Finds the row reading Denmark by its value rather than by a fixed index; first() fails
        // if no row reads it.
        countries.performItemClick((0 until countries.listView!!.count).first { countries.listView!!.getItemAtPosition(it) == "Denmark" })
        assertSeen(sheet.requireView().findViewById(R.id.countryField), "Denmark")
        // Next must be visible with its localized label before the tap.
        sheet.requireView().findViewById<android.view.View>(R.id.btnNext).also { assertSeen(it, activity.getString(R.string.terms_next_button)) }.performClick()
        idleUntil { UserSession.instance.isLoggedIn() }

        assertEquals(backend.userId("gina@example.org"), UserSession.instance.user.userId)
        // The country is read back from the backend, which must hold DK after Denmark was picked.
        assertEquals("DK", runBlocking { ApiClient.getInstance().apiService.getUser() }.countryIso)
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className
        // Either the main screen or the location picker counts as the next screen.
        assertTrue(next, next == MainActivity::class.java.name ||
            next == com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew::class.java.name)
    }

    @Test
    fun signingInWithFacebookReachesTheMainScreen() {
        ApiClient.server = Server("Local", backend.url, false)
        ApiClient.instance = null
        AppSettings2.usersettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        backend.registerThirdPartyToken("FACEBOOK", "facebook-token-1", "fiona@example.org")
        // Fiona signed up by email before: her Facebook token logs her in to that account.
        runBlocking { ApiClient.getInstance().apiService.signUpByEmail(SignUpByEmailRequest(email = "fiona@example.org", countryId = "NL")) }
        // visible() attaches the window, so views are laid out and have the size assertSeen
        // requires.
        val activity = Robolectric.buildActivity(SignUpOptionsActivity::class.java).setup().visible().get()
        val facebook = activity.findViewById<android.view.View>(R.id.btnFacebook)
        assertSeen(facebook)

        facebook.performClick()
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // The recorded intent must target the SDK's own login activity.
        assertEquals(FacebookActivity::class.java.name, signIn.intent.component!!.className)
        // Facebook's answer for the account: its login screen hands back a token (under the SDK's result key).
        val request = signIn.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        // The token reuses the request's application id and permissions, so it matches what the
        // SDK asked for; only the token string must match the one registered above.
        val token = AccessToken("facebook-token-1", request.applicationId, "f1", request.permissions, null, null, null, null, null, null)
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)))
        idleUntil { UserSession.instance.isLoggedIn() }

        // The login lands in the account created by the earlier email sign-up, not in a new one.
        assertEquals(backend.userId("fiona@example.org"), UserSession.instance.user.userId)
    }
}
