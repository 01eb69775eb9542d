package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsManager
import app.database.AppSettingsManager
import app.database.UserSession
import app.discover.UserRepository
import app.profile.edit.EditField
import com.app.tgtg.model.remote.Country

/**
 * Edit state comes from SavedStateHandle and the user record held by UserSession; phone
 * setters write straight into that stored user.
 */
class EditDataViewModel(
    var savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val userDataStore: UserSession,
    val appSettingsStore: AppSettingsManager
) : ViewModel() {

    val analytics: AnalyticsManager = AnalyticsManager.instance

    var pendingCountryIso: String = ""
    var pendingPhoneNumber: String = ""
    var pendingPhoneCountryCode: String = ""

    /**
     * The pending phone edit under the names the merged Java click handler (AnimationCancelAction)
     * uses: first = country code, last = number, the order SaveProfileRunnable applies them in.
     */
    var firstName: String
        get() = pendingPhoneCountryCode
        set(value) { pendingPhoneCountryCode = value }
    var lastName: String
        get() = pendingPhoneNumber
        set(value) { pendingPhoneNumber = value }

    /**
     * Returns null when nothing was saved under "DATA".
     */
    fun getCachedData(): EditField? = savedStateHandle["DATA"]

    /** The field being edited (the one saved under "DATA"). */
    fun getEditField(): EditField? = getCachedData()

    /** The edited values as they were when the screen opened (phone: number, then country code). */
    @JvmField
    var originalFirst: String? = null
    @JvmField
    var originalSecond: String? = null

    var phoneCountryCode: String
        get() = userDataStore.user.phoneCountryCode ?: ""
        set(value) { userDataStore.user.phoneCountryCode = value }

    var phoneNumber: String
        get() = userDataStore.user.phoneNumber ?: ""
        set(value) { userDataStore.user.phoneNumber = value }

    val countryIso: String get() = userDataStore.user.countryIso ?: ""

    /** The user session under the name the merged Java runnables (EditDataTaskRunnable) use. */
    @JvmField
    val userManager: UserSession = userDataStore

    /** The user's country when the screen opened; a picked country that differs shows the change note. */
    @JvmField
    val currentCountryIso: String? = userDataStore.user.countryIso

    /** The ISO 3166 alpha-2 code of the user's country, as the country list keys its entries. */
    fun getCountryIso2(): String? = userDataStore.user.countryIso

    /**
     * Uses stored app settings when present; only when they are empty is a network fetch made, and
     * that result is not written back here.
     */
    suspend fun getCountryList(): ArrayList<Country> {
        val settings = if (userRepository.settingsStore.getAppSettings().isEmpty()) {
            userRepository.apiService.getAppSettings()
        } else {
            userRepository.settingsStore.getAppSettings()
        }
        return settings.sortedCountries
    }

    /**
     * The user returned by the server replaces the stored one only after both calls succeed; if
     * either throws, the stored user keeps the local edits.
     */
    suspend fun updateProfile() {
        val user = userRepository.updateUserData(userDataStore.user)
        userRepository.updateUserSettings()
        userDataStore.setUser(user)
    }
}
