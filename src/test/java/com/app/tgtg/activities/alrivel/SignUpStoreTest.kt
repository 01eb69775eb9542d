package com.app.tgtg.activities.alrivel

import android.content.DialogInterface
import android.webkit.WebView
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.auth2.MainNavigator
import app.database.UserSession
import app.settings.AppSettings2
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

/**
 * J44: intro → store name → email → phone → country → confirm creates the store and opens Main on MY_STORE.
 * J45: the new store owner is a business user whose My Store tab shows the store page.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpStoreTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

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
        fun on(step: Class<out JoinTgtgFragment>): View {
            idleUntil { nav.childFragmentManager.primaryNavigationFragment.let { step.isInstance(it) && it!!.view != null } }
            return nav.childFragmentManager.primaryNavigationFragment!!.requireView()
        }

        on(AlriVelIntroFragment::class.java).findViewById<View>(R.id.signUpButton).performClick()
        on(AlriVelNameFragment::class.java).apply {
            findViewById<EditText>(R.id.nameEditField).setText("Bakkerij Ana")
            findViewById<View>(R.id.btnNext).performClick()
        }
        on(AlriVelEmailFragment::class.java).findViewById<View>(R.id.btnNext).performClick()
        on(AlriVelPhoneFragment::class.java).apply {
            findViewById<EditText>(R.id.phoneCountryCodeEditField).setText("31")
            findViewById<EditText>(R.id.phoneEditField).setText("612345678")
            findViewById<View>(R.id.btnNext).performClick()
        }
        val country = on(AlriVelCountryFragment::class.java)
        idleUntil { (nav.childFragmentManager.primaryNavigationFragment as AlriVelCountryFragment).countryPopup != null }
        country.findViewById<View>(R.id.countryField).performClick()
        val list = shadowOf(activity.application).latestListPopupWindow.listView!!
        list.performItemClick(list.getChildAt(1), 1, 1)   // sorted: Denmark, Netherlands
        country.findViewById<View>(R.id.btnNext).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val signup = synchronized(backend.state) { backend.state.storeSignups.single() as SelfOnboardRequest }
        assertEquals("Bakkerij Ana", signup.storeName)
        assertEquals("NL", signup.countryId)
        assertEquals("612345678", signup.phoneNumber)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(MainNavigator.Destination.MY_STORE, next.getSerializableExtra("DESTINATION"))

        assertTrue(UserSession.instance.userSettings!!.isBusiness)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val myStore = "${backend.url}web/mystore/${backend.userId(email)}"
        assertEquals(myStore, shadowOf(main.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
