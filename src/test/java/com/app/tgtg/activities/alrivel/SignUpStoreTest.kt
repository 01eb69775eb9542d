/*
 * Walks AlriVelActivity's navigation-graph sign-up from intro to country against a signed-in stub
 * backend. A local helper waits until each step's fragment is the primary navigation fragment and
 * then acts on its view. The test then reads the single store sign-up request the backend received
 * and the intent for MainActivity, and finally checks that MainActivity's web view loads the
 * user's My Store page. tearDown undoes the business state the flow leaves on the shared
 * UserSession and settings.
 */
package com.app.tgtg.activities.alrivel

import android.content.DialogInterface
import android.os.Looper
import android.webkit.WebView
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.auth2.MainNavigator
import app.database.UserSession
import app.settings.AppSettings2
import app.user.assertSeen
import app.user.idleUntil
import app.user.signedInBackend
import app.alrivel.JoinTgtgFragment
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.user.requests.SelfOnboardRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.junit.Assert.assertTrue
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Intro → store name → email → phone → country → confirm creates the store and opens Main on MY_STORE; a wrong number
 * shows the phone step's error.
 * The new store owner is a business user whose My Store tab shows the store page.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpStoreTest {
    private val email = "ana@example.org"
    /**
     * The backend is created per test instance with the same email that later builds the expected
     * My Store URL and user id.
     */
    private val backend = signedInBackend(email)

    /**
     * The flow turns the shared session into a signed-in business user, so the flag, the stored
     * business mode, the tokens and the user are all cleared before the backend stops; otherwise
     * later tests would start as this store owner.
     */
    @After
    fun tearDown() {
        UserSession.instance.userSettings?.isBusiness = false
        AppSettings2.settings.edit().remove("isBusinessMode").apply()
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    @Test
    fun walkingThroughTheStepsCreatesTheStore() {
        val activity = Robolectric.buildActivity(AlriVelActivity::class.java).setup().visible().get()
        val nav = activity.supportFragmentManager.findFragmentById(R.id.store_signup_fragment) as NavHostFragment
        // Returns the view of the step only once the nav host's primary fragment is an instance of
        // that step and has a view. A step that never navigates on stalls at the next call instead
        // of acting on the previous screen.
        fun on(step: Class<out JoinTgtgFragment>): View {
            idleUntil { nav.childFragmentManager.primaryNavigationFragment.let { step.isInstance(it) && it!!.view != null } }
            return nav.childFragmentManager.primaryNavigationFragment!!.requireView()
        }

        val nextWord = activity.getString(R.string.store_signup_next_button)
        on(AlriVelIntroFragment::class.java).findViewById<View>(R.id.signUpButton)
            .also { assertSeen(it, activity.getString(R.string.store_signup_sign_up_button)) }.performClick()
        on(AlriVelNameFragment::class.java).apply {
            findViewById<EditText>(R.id.nameEditField).also { assertSeen(it) }.setText("Bakkerij Ana")
            findViewById<View>(R.id.btnNext).also { assertSeen(it, nextWord) }.performClick()
        }
        on(AlriVelEmailFragment::class.java).findViewById<View>(R.id.btnNext).also { assertSeen(it, nextWord) }.performClick()
        on(AlriVelPhoneFragment::class.java).apply {
            val code = findViewById<EditText>(R.id.phoneCountryCodeEditField).also { assertSeen(it) }
            val phone = findViewById<EditText>(R.id.phoneEditField).also { assertSeen(it) }
            assertEquals(activity.getString(R.string.store_signup_phone_country_code_hint), code.hint.toString())
            assertEquals(activity.getString(R.string.phone_promt_hint), phone.hint.toString())
            // Country code 31 with the one-digit number 1 must be rejected: the click stays on the
            // phone step and shows the invalid-number error. The nine-digit number is then
            // accepted.
            code.setText("31")
            phone.setText("1")
            findViewById<View>(R.id.btnNext).also { assertSeen(it, nextWord) }.performClick()
            assertSeen(findViewById(R.id.tvError), activity.getString(R.string.phone_prompt_error_unvalid_number))
            phone.setText("612345678")
            findViewById<View>(R.id.btnNext).performClick()
        }
        val country = on(AlriVelCountryFragment::class.java)
        // The country list is awaited before the field is tapped, so the popup read next from the
        // shadow application is this list.
        idleUntil { (nav.childFragmentManager.primaryNavigationFragment as AlriVelCountryFragment).countryPopup != null }
        country.findViewById<View>(R.id.countryField).also { assertSeen(it) }.performClick()
        val list = shadowOf(activity.application).latestListPopupWindow.listView!!
        // Picking position 1 is what makes the request's countryId "NL" below.
        list.performItemClick(list.getChildAt(1), 1, 1)   // sorted: Denmark, Netherlands
        country.findViewById<View>(R.id.btnNext).also { assertSeen(it, nextWord) }.performClick()
        // The confirm dialog's positive button is fetched first; the looper then runs so that the
        // button is laid out before it is checked as seen.
        val convert = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))   // a frame lays the dialog out
        convert.also { assertSeen(it, activity.getString(R.string.join_tgtg_convert_to_store_dialog_positive)) }.performClick()
        // The store is created asynchronously, so the test waits for the next activity to be
        // queued before it checks anything.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        // The lock on backend.state keeps this read consistent with the backend's writes. single()
        // fails if there was no sign-up request or more than one.
        val signup = synchronized(backend.state) { backend.state.storeSignups.single() as SelfOnboardRequest }
        assertEquals("Bakkerij Ana", signup.storeName)
        assertEquals("NL", signup.countryId)
        assertEquals("612345678", signup.phoneNumber)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(MainNavigator.Destination.MY_STORE, next.getSerializableExtra("DESTINATION"))

        // After the sign-up the session's user settings must mark the user as a business user, and
        // that is what makes My Store show the store page.
        assertTrue(UserSession.instance.userSettings!!.isBusiness)
        // MainActivity is built from the very intent the sign-up started, so its MY_STORE
        // destination drives which URL the web view loads.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val myStore = "${backend.url}web/mystore/${backend.userId(email)}"
        assertEquals(myStore, shadowOf(main.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
