/*
 * Drives the tracking consent screen through the app's own navigation under Robolectric, against a
 * signed-in fake backend. openTrackingScreen saves both consents as allowed and sets a Dutch
 * network country so Privacy shows the row. It then builds the consent screen from the intent that
 * the row's click started. Each test finds the screen's data binding through one of its views and
 * acts on its fields. Results are read from the device settings and from the backend's user
 * record, always under the lock of the backend's shared state.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.databinding.DataBindingUtil
import app.settings.AppSettings2
import app.ui.binding.TrackingConsentBinding
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import com.app.tgtg.model.remote.UserData
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * From Privacy, marketing switched off on the tracking consent screen and "allow selection" stores it off on the device and the server;
 * "Read more" opens the details screen with its list.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingConsentTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

    @get:Rule val signOut = SignOutAfter(backend)

    /**
     * The state is read under the same lock the other tests use. The result is null while the user
     * record has no UserData extra, and !! fails if the user is missing.
     */
    private fun serverMarketing() = synchronized(backend.state) {
        (backend.state.users[backend.userId(email)]!!.userExtra as UserData?)?.allowMarketingDataCollection
    }

    /** Privacy → Cookie settings, as a user taps there. */
    private fun openTrackingScreen(): TrackingConsentActivity {
        // Marketing starts allowed, so the single click in the first test turns the switch off
        // rather than on.
        AppSettings2.usersettings.edit().putBoolean("isTrackingSettingsSaved", true)
            .putBoolean("allowBasicDataCollection", true).putBoolean("allowMarketingDataCollection", true).apply()
        // The tracking row is offered outside the US and Canada.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("nl")
        val privacy = buildActivity(PrivacyActivity::class.java).setup().visible().get()
        privacy.findViewById<View>(R.id.miTracking).also { assertSeen(it) }.performClick()
        // Building from the intent Privacy started keeps whatever extras the real navigation put
        // on it.
        return buildActivity(TrackingConsentActivity::class.java, shadowOf(privacy).nextStartedActivity).setup().visible().get()
    }

    @Test
    fun marketingSwitchedOffIsStoredOffByAllowSelection() {
        val screen = openTrackingScreen()
        // The binding is reached through the allow-selection button, so that button must belong to
        // the TrackingConsentBinding layout; !! fails the test otherwise.
        val binding = DataBindingUtil.findBinding<TrackingConsentBinding>(screen.findViewById(R.id.btnAllowSelection))!!
        assertSeen(binding.marketingSwitch)

        binding.marketingSwitch.performClick()
        binding.allowSelectionButton.performClick()
        // Null (no user data yet) and true both keep the wait going; only a stored false ends it.
        idleUntil { serverMarketing() == false }

        // The device-side value is read only after the server has stored false.
        assertFalse(AppSettings2.getConsentSettings().isMarketingAllowed)
    }

    @Test
    fun readMoreOpensTheMarketingList() {
        val screen = openTrackingScreen()
        val binding = DataBindingUtil.findBinding<TrackingConsentBinding>(screen.findViewById(R.id.btnAllowSelection))!!
        binding.marketingReadMoreText.also { assertSeen(it) }.performClick()
        val details = buildActivity(TrackingConsentDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().visible().get()
        val bullet = details.getString(R.string.privacy_tracking_consent_marketing_description_1_bullet_1)
        // single fails when the bullet text is in no TextView or in more than one, so the string
        // must appear exactly once on the details screen.
        assertSeen(details.window.decorView.allViews.filterIsInstance<TextView>().single { it.text.toString() == bullet }, bullet)
    }
}
