/*
 * Checks the cookie consent dialog shown before sign-up, and the tracking consent screen reached
 * from Privacy, against a freshly started backend that records tracking events. openConsentDialog
 * points ApiClient at that backend and resets the stored consent to unanswered. It then opens the
 * sign-up options, taps Email and waits for the BEFORE_COOKIE_CONSENT event before returning the
 * dialog it finds by tag. Each test acts on the dialog or the screen, then reads back
 * AppSettings2's consent settings, the recorded AFTER_COOKIE_CONSENT events and the next started
 * activity.
 */
package app.consent

import android.telephony.TelephonyManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.allViews
import app.api.ApiClient
import app.settings.AppSettings2
import app.user.assertSeen
import app.user.idleUntil
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.access.TermsAccessActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.item.requests.ConsentScreenEventRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric.buildActivity
import stubserver.BackendStub

/**
 * Before sign-up the consent dialog asks (reported to tracking/v1/anonymousEvents); "accept all" stores both
 * consents and goes on to sign-up, back declines the optional tracking, stores and reports that; marketing switched on
 * (the switch beside the Marketing words) is kept by "allow selection". From Privacy the tracking consent screen stores the choice.
 * "Read more" on the sheet opens the list of what is collected.
 */
@RunWith(RobolectricTestRunner::class)
class CookieConsentTest {
    /**
     * No user is signed in here; the backend is only started, and the method below stops it after
     * each test.
     */
    private val backend = BackendStub().start()

    @After
    fun tearDown() = backend.stop()

    /**
     * Keeps only consent-screen events of the given type, filtered under the state lock into a new
     * list that callers may hold.
     */
    private fun events(type: String) = synchronized(backend.state) {
        backend.state.trackingEvents.filterIsInstance<ConsentScreenEventRequest>().filter { it.eventType == type }
    }

    /** The sign-up screen of a user who has not answered yet; "Email" brings up the consent dialog. */
    private fun openConsentDialog(): CookiesDialogFragment {
        // The server is set and the cached client cleared before any screen here calls the API.
        ApiClient.server = Server("Local", backend.url, false)
        ApiClient.instance = null
        // All three flags go back to false, so the user has neither saved nor allowed anything
        // yet.
        AppSettings2.usersettings.edit().putBoolean("isTrackingSettingsSaved", false)
            .putBoolean("allowBasicDataCollection", false).putBoolean("allowMarketingDataCollection", false).apply()
        val activity = Robolectric.buildActivity(SignUpOptionsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnEmail).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The dialog reports BEFORE_COOKIE_CONSENT once it is shown, so this event is the signal
        // to look it up.
        idleUntil { events("BEFORE_COOKIE_CONSENT").isNotEmpty() }
        return activity.supportFragmentManager.findFragmentByTag("Cookies Fragment") as CookiesDialogFragment
    }

    @Test
    fun acceptingAllStoresTheConsentAndGoesOnToSignUp() {
        val dialog = openConsentDialog()
        dialog.binding.acceptAllButton.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // No longer added means accepting dismissed the dialog.
        assertFalse(dialog.isAdded)

        val stored = AppSettings2.getConsentSettings()
        assertTrue(stored.isSettingsSaved && stored.isTechnicallyNecessaryAllowed && stored.isMarketingAllowed)
        // The application's shadow records activities started from any context, including the one
        // that follows the dialog.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TermsAccessActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun backDeclinesTheOptionalTracking() {
        val dialog = openConsentDialog()
        // A back key-down sent to the dialog's window takes the place of the user pressing back.
        dialog.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // Storing and reporting finish together, so the stored settings are read only after the
        // event has arrived.
        idleUntil { events("AFTER_COOKIE_CONSENT").isNotEmpty() }

        val stored = AppSettings2.getConsentSettings()
        assertTrue(stored.isSettingsSaved && stored.isTechnicallyNecessaryAllowed)
        assertFalse(stored.isMarketingAllowed)
        // assertEquals with false also fails if the field is null.
        assertEquals(false, events("AFTER_COOKIE_CONSENT").single().performanceAndStatisticsCookies)
        // Back starts nothing, so the user stays on the sign-up options.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun marketingSwitchedOnIsKeptByAllowSelection() {
        val dialog = openConsentDialog()
        // Finds the one TextView whose text is the marketing header; single fails if none or more
        // than one match.
        val words = dialog.binding.root.allViews.filterIsInstance<TextView>()
            .single { it.text.toString() == dialog.getString(R.string.privacy_tracking_consent_marketing_header) }
        assertSeen(words, dialog.getString(R.string.privacy_tracking_consent_marketing_header))
        // The switch is looked for only under the header's parent, which ties it to those words.
        val marketing = (words.parent as ViewGroup).allViews.filterIsInstance<SwitchCompat>().single()
        assertTrue(marketing.isShown && marketing.height > 0)
        marketing.performClick()
        dialog.binding.allowSelectionButton.performClick()
        idleUntil { events("AFTER_COOKIE_CONSENT").isNotEmpty() }

        assertTrue(AppSettings2.getConsentSettings().isMarketingAllowed)
        // With marketing on, the reported event carries true for performanceAndStatisticsCookies.
        assertEquals(true, events("AFTER_COOKIE_CONSENT").single().performanceAndStatisticsCookies)
    }

    @Test
    fun fromPrivacyTheTrackingScreenStoresAcceptAll() {
        // Consent is already saved with marketing off, so accepting all must be what turns
        // marketing on.
        AppSettings2.usersettings.edit().putBoolean("isTrackingSettingsSaved", true)
            .putBoolean("allowBasicDataCollection", true).putBoolean("allowMarketingDataCollection", false).apply()
        // The tracking row is offered outside the US and Canada.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("nl")
        // visible() attaches the window, so isShown and the measured height below are meaningful.
        val privacy = buildActivity(PrivacyActivity::class.java).setup().visible().get()
        val row = privacy.findViewById<View>(R.id.miTracking)
        assertTrue(row.isShown && row.height > 0)
        row.performClick()
        // The intent the row started builds TrackingConsentActivity, so the screen gets the same
        // extras it would get from a real launch.
        val screen = buildActivity(TrackingConsentActivity::class.java, shadowOf(privacy).nextStartedActivity).setup().visible().get()
        val acceptAll = screen.findViewById<View>(R.id.btnAcceptAll)
        assertTrue(acceptAll.isShown && acceptAll.height > 0)
        acceptAll.performClick()

        assertTrue(AppSettings2.getConsentSettings().isMarketingAllowed)
        // The screen finishes itself once the choice is stored.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun readMoreOnTheSheetShowsTheCollectedList() {
        val dialog = openConsentDialog()
        // The link must be visible before it is clicked.
        dialog.binding.necessaryReadMoreText.also { assertSeen(it) }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The details sheet is added to the consent dialog's child fragment manager, not the
        // activity's.
        val details = dialog.childFragmentManager.findFragmentByTag("Cookies Detail Fragment") as CookiesDetailDialogFragment
        val bullet = dialog.getString(R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_1)
        // single requires exactly one TextView in the details with the bullet's text.
        assertSeen(details.requireView().allViews.filterIsInstance<TextView>().single { it.text.toString() == bullet }, bullet)
    }
}
