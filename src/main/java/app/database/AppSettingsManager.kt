/*
 * Keeps the remote app settings in memory, loading them on first read from a JSON string in shared
 * preferences and writing them back in a background coroutine when they are replaced. Storage is
 * touched only while context is set; otherwise, or when the stored JSON is missing or cannot be
 * parsed, default settings are used. setAppSettings also works out whether the on-open message
 * blocks the app or is new, and an observable flag passes a true result to onShowMessageChanged.
 * The companion holds the shared instance and helpers that read terms and checkout state or store
 * new random ids.
 */
package app.database

import android.content.Context
import android.content.SharedPreferences
import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.Country
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.settings.AppSettings2
import java.util.UUID

class AppSettingsManager {
    /**
     * Serves only as a gate: getAppSettings and setAppSettings skip preference access while it is
     * null, though the preferences themselves come from AppSettings2.
     */
    var context: Context? = null
    /**
     * Null means not loaded yet; getAppSettings fills it and clearAppSettings empties it.
     */
    private var appSettings: AppSettings? = null
    /**
     * Called only with true, from the observer below.
     */
    var onShowMessageChanged: ((flag: Boolean) -> Unit)? = null

    /**
     * This flag and the next are set only by setAppSettings and keep their last values whenever
     * onAppOpenMessage is null.
     */
    var isBlockingMessage = false
    var hasNewOpenMessage = false

    /**
     * afterChange runs after every assignment, even when the value is unchanged, so assigning true
     * twice notifies twice and false never notifies.
     */
    private val showMessageOrBlockObserver: ObservableProperty<Boolean> = object :
        ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (newValue) {
                onShowMessageChanged?.let {
                    it(newValue)
                }
            }
        }
    }

    private var showMessageOrBlock by showMessageOrBlockObserver

    /** The app settings, as getAppSettings gives them. */
    fun get(): AppSettings = getAppSettings()

    /**
     * The first call parses the "appSettings" string; any later call returns the cached object,
     * even a default one, until clearAppSettings resets it.
     */
    fun getAppSettings(): AppSettings {
        if (appSettings == null) {
            var settings: AppSettings? = null
            context?.let {
                val settingsJson = AppSettings2.settings.getString("appSettings", null)
                if (settingsJson != null) {
                    try {
                        settings = AppSettings.fromJson(settingsJson)
                    } catch (e: Exception) {
                        // ignore error, will fall back to defaults
                    }
                }
            }
            appSettings = settings ?: AppSettings()
        }
        return appSettings!!
    }

    /**
     * Reads only the cached value and never loads it, so before the first getAppSettings call or
     * after clearAppSettings the list is empty.
     */
    fun getSortedCountryList(): ArrayList<Country> {
        context?.let {
            return appSettings?.getSortedCountries() ?: arrayListOf()
        }
        return arrayListOf()
    }

    /**
     * Goes through the shared instance, not this object. The first country whose iso equals the
     * argument (case-sensitive) decides; with a null list or no match the answer is true.
     */
    fun shouldPromptForCountry(iso: String?): Boolean {
        val countries = instance.getAppSettings().countries
        if (countries != null) {
            for (country in countries) {
                if (country.iso.equals(iso)) {
                    return country.promptForNewOptIn
                }
            }
        }
        return true
    }

    /** Drops the settings held in memory, so the next read loads them again. */
    fun clearAppSettings() {
        appSettings = null
    }

    /**
     * Memory is updated before the save coroutine starts, so reads straight after see the new
     * value even before it is written; a serialization failure aborts only the save.
     */
    fun setAppSettings(appSettings: AppSettings) {
        this.appSettings = appSettings
        //save in background
        GlobalScope.launch {

            appSettings?.let { settings ->
                context?.let {
                    var settingsJson: String? = null
                    try {
                        settingsJson = settings.toJson()
                    } catch (e: Exception) {
                        // fail silently
                        return@launch
                    }
                    // apply writes to disk asynchronously.
                    AppSettings2.settings.edit().putString("appSettings", settingsJson).apply()
                }
            }
        }

        // Find the onAppOpen message and determine if it's a blocking message
        if (this.appSettings?.onAppOpenMessage != null) {
            // True only when the message equals "blocking" ignoring case: "Blocking" gives true,
            // "info" gives false.
            isBlockingMessage =
                (appSettings?.onAppOpenMessage?.isNotEmpty() == true &&
                        appSettings?.onAppOpenMessage.equals(
                            "blocking",
                            ignoreCase = true
                        ))

            // Check if this is a new message that hasn't been seen
            hasNewOpenMessage = if (!appSettings?.openMessageUrl.isNullOrEmpty()) {
                // The "" default means no URL was seen yet, so any non-empty URL then counts as
                // new.
                val lastSeenMessageUrl = AppSettings2.appSettingsPrefs.getString(
                    "lastSeenServerMessageUrl",
                    ""
                )!!
                // Ignoring case, a stored URL that differs only in letter case does not count as
                // new.
                !appSettings.openMessageUrl!!.equals(lastSeenMessageUrl, ignoreCase = true)

            } else {
                false
            }
            // Assigning through the delegate notifies onShowMessageChanged whenever the result is
            // true.
            showMessageOrBlock = isBlockingMessage || hasNewOpenMessage
        }
    }

    /** Whether the terms were accepted on this device. */
    class TermsStatus(val accepted: Boolean)

    /** The checkout left for a payment redirect: its item, return URL and start time (0 = none). */
    class PendingCheckout(val itemId: String?, val returnUrl: String?, val createdAt: Long)

    companion object {
        /**
         * Exposed to Java as a static field; being a var, it can be swapped.
         */
        @JvmField
        var instance = AppSettingsManager()

        /** The device-wide preferences (TGTGas.PREF). */
        val appsettings: SharedPreferences
            get() = AppSettings2.appsettings

        /**
         * Built fresh from preferences on each read; false if never stored.
         */
        val termsStatus: TermsStatus
            get() = TermsStatus(appsettings.getBoolean("termsAccepted", false))

        /**
         * A fresh snapshot on each read; missing keys give null, null and 0.
         */
        val pendingCheckout: PendingCheckout
            get() = PendingCheckout(
                appsettings.getString("pendingCheckoutItemId", null),
                appsettings.getString("pendingCheckoutReturnUrl", null),
                appsettings.getLong("pendingCheckoutCreatedAt", 0L)
            )

        /** Each of these replaces its stored id with a new random one. */
        fun updateAndSaveCurrentPollingId() = saveNewId("currentPollingId")

        fun updateAndSaveUniqueId() = saveNewId("uniqueId")

        fun updateAndSaveCurrentLinkId() = saveNewId("currentLinkId")

        /**
         * Each call overwrites the key with a new random UUID string; apply saves asynchronously.
         */
        private fun saveNewId(key: String) {
            appsettings.edit().putString(key, UUID.randomUUID().toString()).apply()
        }
    }
}
