package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import android.view.View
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
import org.robolectric.Shadows.shadowOf

/** J6: from Privacy, marketing switched off on the tracking consent screen and "allow selection" stores it off on the device and the server. */
@RunWith(RobolectricTestRunner::class)
class TrackingConsentTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

    @get:Rule val signOut = SignOutAfter(backend)

    private fun serverMarketing() = synchronized(backend.state) {
        (backend.state.users[backend.userId(email)]!!.userExtra as UserData?)?.allowMarketingDataCollection
    }

    @Test
    fun marketingSwitchedOffIsStoredOffByAllowSelection() {
        AppSettings2.usersettings.edit().putBoolean("isTrackingSettingsSaved", true)
            .putBoolean("allowBasicDataCollection", true).putBoolean("allowMarketingDataCollection", true).apply()
        val privacy = buildActivity(PrivacyActivity::class.java).setup().visible().get()
        privacy.findViewById<View>(R.id.miTracking).also { assertSeen(it) }.performClick()
        val screen = buildActivity(TrackingConsentActivity::class.java, shadowOf(privacy).nextStartedActivity).setup().visible().get()
        val binding = DataBindingUtil.findBinding<TrackingConsentBinding>(screen.findViewById(R.id.btnAllowSelection))!!
        assertSeen(binding.marketingSwitch)

        binding.marketingSwitch.performClick()
        binding.allowSelectionButton.performClick()
        idleUntil { serverMarketing() == false }

        assertFalse(AppSettings2.getConsentSettings().isMarketingAllowed)
    }
}
