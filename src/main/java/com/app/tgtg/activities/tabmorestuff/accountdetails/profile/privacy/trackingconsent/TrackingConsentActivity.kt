/*
 * Shows the tracking consent screen and turns the user's choice into stored settings and started
 * trackers. onCreate copies the saved ConsentSettings into the view model's LiveData, which the
 * data-bound layout and the click listeners then change. Each exit path (accept all, allow
 * selection, back at app start) marks the settings saved, stamps consent times, reports acceptance
 * at app start, and then calls initialiseAllTracking and finishConsent in that order. Whether the
 * screen was opened at app start decides whether it ends with RESULT_OK or as an ordinary back.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.consent.TrackingConsentBaseActivity
import com.app.tgtg.R
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import consent.ConsentCategories
import consent.CookieDetails
import app.ui.binding.TrackingConsentBinding
import gateway.Gateway
import kotlinx.coroutines.launch
import app.model.filter.ConsentSettings
import app.settings.AppSettings2
import tracking.Analytics
import app.database.UserSession
import app.auth2.applyStatusBarColor

class TrackingConsentActivity : TrackingConsentBaseActivity() {

    companion object {
        /** Zero; read by the Java click dispatcher. */
        const val DEFAULT_VALUE = 0
    }

    val viewModel: TrackingConsentViewModel by viewModels()

    private lateinit var binding: TrackingConsentBinding

    /**
     * Outside the app-start flow, back only leaves with a slide animation. At app start it counts
     * as a choice: marketing is turned off, the choice is marked saved, and tracking is
     * initialised before leaving.
     */
    override fun onBackPressed() {
        if (!viewModel.isFromAppStart()) {
            super.onBackPressed()
            overridePendingTransition(
                R.anim.slide_in_from_left_to_right,
                R.anim.slide_out_from_left_to_right
            )
        } else {
            viewModel.setMarketingAllowed(false)
            viewModel.acceptEssential()
            // The timestamps depend on the flags, so they are set after marketing is cleared. The
            // marketing time becomes 0, and the basic time becomes the current millis because
            // onCreate forced the necessary flag on.
            viewModel.updateAnalyticsConsentTime()
            viewModel.updateAppsFlyerConsentTime()

            if (viewModel.isFromAppStart()) {
                viewModel.consentScreenAccepted()
            }

            initialiseAllTracking()
            AnalyticsManager.trackEventWithValue(
                AnalyticsEvent.ACTION_TRACKING_OPTIN,
                "Opt_In",
                "Back"
            )
            finishConsent()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.tracking_consent_view)
        binding.setModel(viewModel)
        binding.lifecycleOwner = this
        window.applyStatusBarColor(this, R.color.white)

        // A new ConsentSettings is built from the stored fields. On-screen edits therefore change
        // this object, not the one AppSettings2 returned, until initialiseAllTracking stores it.
        val savedSettings = AppSettings2.getConsentSettings()
        viewModel.consentSettings.value = ConsentSettings(
            savedSettings.isSettingsSaved,
            savedSettings.isTechnicallyNecessaryAllowed,
            savedSettings.isMarketingAllowed,
            savedSettings.basicDataCollectionTimestamp,
            savedSettings.marketingDataCollectionTimestamp
        )
        // Technically necessary tracking is always switched on here
        viewModel.consentSettings.value?.isTechnicallyNecessaryAllowed = true

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        // The necessary switch cannot be turned off. Each click sets the flag back to true, and
        // invalidateAll rebinds so the switch is redrawn from the model; in-place field changes
        // alone do not notify the binding.
        binding.necessarySwitch.setOnClickListener {
            viewModel.consentSettings.value?.isTechnicallyNecessaryAllowed = true
            binding.invalidateAll()
        }

        // The marketing switch keeps the view model's flag in step, as the cookie sheet's does.
        binding.marketingSwitch.setOnClickListener {
            // isChecked is read after the click has toggled it, so it holds the new state.
            viewModel.setMarketingAllowed(binding.marketingSwitch.isChecked)
        }

        binding.necessaryReadMoreText.setOnClickListener {
            openDetails(ConsentCategories.necessary())
        }

        binding.marketingReadMoreText.setOnClickListener {
            openDetails(ConsentCategories.marketing())
        }

        binding.closeButton.setOnClickListener {
            onBackPressed()
        }

        // acceptAll replaces the LiveData value with every flag true. Because both flags are then
        // on, the two timestamp updates that follow overwrite both times with a fresh current
        // time.
        binding.acceptAllButton.setOnClickListener {
            viewModel.acceptAll()
            viewModel.acceptEssential()
            viewModel.updateAnalyticsConsentTime()
            viewModel.updateAppsFlyerConsentTime()
            if (viewModel.isFromAppStart()) {
                viewModel.consentScreenAccepted()
            }
            initialiseAllTracking()
            AnalyticsManager.trackEventWithValue(
                AnalyticsEvent.ACTION_TRACKING_OPTIN,
                "Opt_In",
                "Accept_all"
            )
            finishConsent()
        }

        // Keeps whatever the switches set. acceptEssential only sets isSettingsSaved, so calling
        // it after the timestamp updates does not change them.
        binding.allowSelectionButton.setOnClickListener {
            viewModel.updateAnalyticsConsentTime()
            viewModel.updateAppsFlyerConsentTime()
            AnalyticsManager.trackEventWithValue(
                AnalyticsEvent.ACTION_TRACKING_OPTIN,
                "Opt_In",
                "Allow_selection"
            )
            viewModel.acceptEssential()
            if (viewModel.isFromAppStart()) {
                viewModel.consentScreenAccepted()
            }

            initialiseAllTracking()

            finishConsent()
        }

        applyBottomNavMargins()

        // The shown report is sent only at app start. It is launched in viewModelScope, so it is
        // tied to the view model rather than the activity.
        if (viewModel.isFromAppStart()) {
            val model = viewModel
            model.viewModelScope.launch {
                model.consentScreenShown()
            }
        }
    }

    /**
     * Sends the settings to the repository in a coroutine, then stores them locally. Each tracker
     * starts only when its flag changes from false to true. For example, stored marketing false
     * and new marketing true starts AppsFlyer, while true to true starts nothing, so a later visit
     * does not initialise it again.
     */
    fun initialiseAllTracking() {
        launch {
            viewModel.saveTrackingSettings()
        }

        val settings = viewModel.consentSettings.value
        if (settings != null) {
            // This must be read before setConsentSettings overwrites it; otherwise both
            // comparisons below would see equal flags and start nothing.
            val previousSettings = AppSettings2.getConsentSettings()
            AppSettings2.setConsentSettings(settings)
            // Start only the trackers that have just been switched on
            if (!previousSettings.isTechnicallyNecessaryAllowed && settings.isTechnicallyNecessaryAllowed) {
                // Turning on the necessary flag starts Gateway, flushes Analytics, enables
                // Firebase collection, and starts AnalyticsManager with the current session's user
                // and settings.
                Gateway.initialize()
                Analytics.getInstance().flush()
                FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
                AnalyticsManager.onUserAcceptTrackingPolicy(application)
                AnalyticsManager.startTracking(application)
                val userDataManager = UserSession.instance
                AnalyticsManager.syncBrazeUser(
                    userDataManager.user,
                    userDataManager.userSettings
                )
                AnalyticsManager.setUser(userDataManager.user)
            }
            if (!previousSettings.isMarketingAllowed && settings.isMarketingAllowed) {
                val context: Context = application
                // Initialised with the application context rather than the activity, then started.
                AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, context.applicationContext)
                AppsFlyerLib.getInstance().start(context)
            }
        }

    }

    /**
     * At app start this returns RESULT_OK to the caller and closes. Otherwise it goes through
     * onBackPressed, which outside app start only navigates back with the slide animation.
     */
    fun finishConsent() {
        if (viewModel.isFromAppStart()) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            onBackPressed()
        }
    }

    /** Opens the details screen of a consent category. */
    fun openCategory(detail: CookieDetails) = openDetails(detail)

    /**
     * The category is passed as the Parcelable extra "Details", the key
     * TrackingConsentDetailActivity checks for.
     */
    private fun openDetails(detail: CookieDetails) {
        val intent = Intent(this, TrackingConsentDetailActivity::class.java)
        intent.putExtra("Details", detail)
        startActivity(intent)
        overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }
}
