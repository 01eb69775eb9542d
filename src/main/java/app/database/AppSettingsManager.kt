package app.database

import android.content.Context
import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.Country
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.settings.AppSettings2

/**
 * Holds the parsed app settings in memory and decides whether an on-app-open message should be
 * shown or block the app.
 */
class AppSettingsManager {
    var context: Context? = null
    private var appSettings: AppSettings? = null
    var onShowMessageChanged: ((flag: Boolean) -> Unit)? = null

    private var isBlockingMessage = false
    private var hasNewOpenMessage = false

    /**
     * Fires onShowMessageChanged only when the new value is true; a change to false never notifies
     * the listener.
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

    /**
     * Lazily loads settings once; without a context, or if the stored JSON is missing or fails to
     * parse, it caches default AppSettings instead.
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
            // After this, appSettings is non-null, so the !! below cannot throw unless another
            // thread clears it.
            appSettings = settings ?: AppSettings()
        }
        return appSettings!!
    }

    /**
     * Returns the in-memory list only; it does not load settings first, so before getAppSettings
     * or setAppSettings it yields an empty list.
     */
    fun getSortedCountryList(): ArrayList<Country> {
        context?.let {
            return appSettings?.getSortedCountries() ?: arrayListOf()
        }
        return arrayListOf()
    }

    /**
     * Unknown or null iso, or no country list, defaults to prompting.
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

    /**
     * Memory is updated at once; persisting runs later on GlobalScope, and a serialization failure
     * skips the save without reporting.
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
                    AppSettings2.settings.edit().putString("appSettings", settingsJson).apply()
                }
            }
        }

        // Find the onAppOpen message and determine if it's a blocking message
        if (this.appSettings?.onAppOpenMessage != null) {
            // True only for the exact value "blocking", case-insensitive.
            isBlockingMessage =
                (appSettings?.onAppOpenMessage?.isNotEmpty() == true &&
                        appSettings?.onAppOpenMessage.equals(
                            "blocking",
                            ignoreCase = true
                        ))

            // Check if this is a new message that hasn't been seen
            hasNewOpenMessage = if (!appSettings?.openMessageUrl.isNullOrEmpty()) {
                // A missing last-seen URL reads as empty, so any non-empty message URL counts as
                // new.
                val lastSeenMessageUrl = AppSettings2.appSettingsPrefs.getString(
                    "lastSeenServerMessageUrl",
                    ""
                )!!
                !appSettings.openMessageUrl!!.equals(lastSeenMessageUrl, ignoreCase = true)

            } else {
                false
            }
            // Assigning true again does not repeat the callback only if the value was already
            // true? No: afterChange runs on every assignment, so true triggers the callback each
            // time.
            showMessageOrBlock = isBlockingMessage || hasNewOpenMessage
        }
    }

    companion object {
        var instance = AppSettingsManager()
    }
}
