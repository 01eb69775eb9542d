/*
 * Holds the consent choice being edited as a LiveData<ConsentSettings> whose fields are changed in
 * place, and sends it through UserRepository. The activity fills consentSettings before use, and
 * every field setter does nothing while the value is null. The launch flags come from
 * SavedStateHandle keys. All the disable and decline methods end in setMarketingAllowed(false),
 * which leaves the necessary flag untouched.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.settings.AppSettings2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.model.filter.ConsentSettings
import app.discover.UserRepository

class TrackingConsentViewModel(
    private var savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    private var userId: String?,
    private var deviceId: String?
) : ViewModel() {
    /**
     * Changing fields of the current value does not notify LiveData observers; only replacing the
     * value, as acceptAll does, notifies them.
     */
    var consentSettings: MutableLiveData<ConsentSettings> = MutableLiveData()
        private set

    /**
     * The arguments are, in order: saved, necessary, marketing, basic time and marketing time,
     * matching how the activity copies the stored settings.
     */
    fun acceptAll() {
        consentSettings.value = ConsentSettings(
            true,
            true,
            true,
            System.currentTimeMillis(),
            System.currentTimeMillis()
        )
    }

    fun setMarketingAllowed(enabled: Boolean) {
        consentSettings.value?.isMarketingAllowed = enabled
    }

    fun acceptEssential() {
        consentSettings.value?.isSettingsSaved = true
    }

    /**
     * Passes the current value to the repository even when it is null. The activity calls this
     * from a coroutine.
     */
    suspend fun saveTrackingSettings() {
        userRepository.updateTrackingSettings(consentSettings.value)
    }

    /**
     * Stamps the current time when the necessary flag is on, and 0 otherwise. For example,
     * necessary true at time 1000 ms stores 1000.
     */
    fun updateAnalyticsConsentTime() {
        consentSettings.value?.let { settings ->
            consentSettings.value?.basicDataCollectionTimestamp =
                if (settings.isTechnicallyNecessaryAllowed) System.currentTimeMillis() else 0L
        }
    }

    /**
     * The same rule for the marketing flag: the current time when marketing is allowed, and 0
     * otherwise.
     */
    fun updateAppsFlyerConsentTime() {
        consentSettings.value?.let { settings ->
            consentSettings.value?.marketingDataCollectionTimestamp =
                if (settings.isMarketingAllowed) System.currentTimeMillis() else 0L
        }
    }

    /**
     * Launched in viewModelScope without waiting for the result. Null ids are sent as empty
     * strings, and the flags are null when no settings are loaded.
     */
    fun consentScreenAccepted() {
        viewModelScope.launch {
            userRepository.acceptTracking(
                userId ?: "",
                deviceId ?: "",
                consentSettings.value?.isTechnicallyNecessaryAllowed,
                consentSettings.value?.isMarketingAllowed
            )
        }
    }

    /** True when the choice differs from the stored consent settings. */
    fun hasChanges(): Boolean = consentSettings.value != AppSettings2.getConsentSettings()

    fun hasUnsavedChanges(): Boolean = hasChanges()

    /**
     * Optional tracking as a whole. Technically necessary collection is always on, so the only
     * optional category is marketing, which covers analytics, advertising and marketing SDKs.
     */
    fun setTrackingEnabled(enabled: Boolean) = setMarketingAllowed(enabled)

    fun disableAnalytics() = setMarketingAllowed(false)

    fun disableAdvertising() = setMarketingAllowed(false)

    fun disableMarketing() = setMarketingAllowed(false)

    /** Names the Java dispatchers call the decline steps and the save by. */
    fun declineAnalytics() = disableAnalytics()

    fun declineMarketing() = disableMarketing()

    fun declineFunctional() = disableAdvertising()

    fun declineAdvertising() = disableAdvertising()

    fun declinePersonalization() = disableMarketing()

    fun saveConsent() = saveChanges()

    /** Marks the choice as made and, at app start, reports it. */
    fun saveChanges() {
        // Unlike the activity's buttons, this stamps no consent times, does not call
        // saveTrackingSettings, and does not store the settings locally.
        acceptEssential()
        if (isFromAppStart()) consentScreenAccepted()
    }

    /** Reports that the consent screen was shown (before any choice). */
    suspend fun consentScreenShown() {
        // Sends the flags as they are at the time of the call. From onCreate at app start, that is
        // necessary true and the stored marketing flag.
        userRepository.consentTrackingScreen(
            userId ?: "",
            deviceId ?: "",
            consentSettings.value?.isTechnicallyNecessaryAllowed,
            consentSettings.value?.isMarketingAllowed
        )
    }

    /**
     * A missing key counts as not from app start, which sends back and finish through the ordinary
     * navigation path.
     */
    fun isFromAppStart(): Boolean =
        savedStateHandle.get<Boolean>("IS_FROM_APP_START") ?: false

    fun isFromDeeplink(): Boolean? =
        savedStateHandle.get<Boolean>("IS_FROM_DEEPLINK")

    fun isLoggedIn(): Boolean? =
        savedStateHandle.get<Boolean>("IS_LOGGED_IN")
}
