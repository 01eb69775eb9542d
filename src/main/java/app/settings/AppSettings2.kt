/*
 * Singleton over four preference files that each open lazily. It offers typed getters and setters
 * and many alias members that share the same keys. Per-user values live in usersettings under keys
 * that start with the current user id, so one key name holds separate values for each user.
 * Doubles are stored as their raw long bits, because SharedPreferences has no double type.
 */
package app.settings

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.database.UserSession
import app.model.filter.ConsentSettings
import app.model.filter.ItemFilter
import com.app.tgtg.model.remote.payment.Price
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * The app's local preference files and the settings kept in them:
 * - settings (TGTG.PREF): tokens, the current user, user settings and item preferences, timeScrew, isBusinessMode;
 *   cleared on logout.
 * - appsettings (TGTGas.PREF): device-wide flags such as currentServer, _googlePlayAvailable, emailSignupOngoing.
 * - pinSettings (TGTGp.PREF).
 * - usersettings: per-user keys prefixed with the user id (location, radius, prompts seen, ...) and the consent
 *   flags; these survive logout.
 * MainApplication assigns the first three; every file opens on first use otherwise.
 */
object AppSettings2 {

    /**
     * The default that getSelectedLocation returns when this user has saved no location.
     */
    const val NO_SELECTED_LOCATION = "No selected location"

    /**
     * The per-user file, which also holds the consent flags under keys without a user prefix.
     */
    private const val USER_SETTINGS_FILE = "usersettings"

    /** The same object, for callers that hold the settings as a value. */
    @JvmField
    val instance: AppSettings2 = this

    /** Used to open the preference files; falls back to the context UserSession was given. */
    var context: Context? = null

    /**
     * A var, so it can be replaced with a file that is already open; until then PreferenceFile
     * opens it on first use.
     */
    @JvmField
    var settings: SharedPreferences = PreferenceFile("TGTG.PREF")

    /**
     * Opens lazily in the same way as settings.
     */
    @JvmField
    var pinSettings: SharedPreferences = PreferenceFile("TGTGp.PREF")

    /**
     * Device-wide flags, read and written without a user prefix.
     */
    @JvmField
    var appsettings: SharedPreferences = PreferenceFile("TGTGas.PREF")

    /** Other names under which callers read the TGTGas.PREF file. */
    @JvmField
    val appSettings: SharedPreferences = PreferenceFile("TGTGas.PREF")

    /**
     * appSettings, appSettingsPrefs and sharedPreferences are one object; appsettings is a
     * separate wrapper over the same file name, and Android backs one name with the same data
     * within a process.
     */
    @JvmField
    val appSettingsPrefs: SharedPreferences = appSettings

    @JvmField
    val sharedPreferences: SharedPreferences = appSettings

    /**
     * A single wrapper object that userSettings, userSettingsPrefs, userPrefs and the getters
     * below all return.
     */
    @JvmField
    val usersettings: SharedPreferences = PreferenceFile(USER_SETTINGS_FILE)

    /** Other names under which callers read the per-user file. */
    @JvmField
    val userSettings: SharedPreferences = usersettings

    @JvmField
    val userSettingsPrefs: SharedPreferences = usersettings

    @JvmField
    val userPrefs: SharedPreferences = usersettings

    /**
     * getPreferences, getSharedPreferences and the preferences property all return usersettings
     * itself.
     */
    fun getPreferences(): SharedPreferences = usersettings

    fun getSharedPreferences(): SharedPreferences = usersettings

    val preferences: SharedPreferences
        @JvmName("preferenceFile") get() = usersettings

    /**
     * Adds the current user id in front, so user 42 and "_location" give "42_location"; the key
     * changes when another user logs in.
     */
    private fun userKey(suffix: String): String = "${UserSession.instance.user.userId}$suffix"

    // ---- current user ----

    /** The user JSON; null removes it. */
    fun saveUser(json: String?) {
        // Kept in settings, not usersettings, so it is cleared along with the other logout data;
        // passing null removes the key.
        settings.edit().putString("currentUser", json).apply()
    }

    // ---- selected location ----

    /** "No selected location", "Your location", "Selected location" or a place name, per user. */
    fun getSelectedLocation(): String =
        usersettings.getString(userKey("_location"), NO_SELECTED_LOCATION) ?: NO_SELECTED_LOCATION

    /**
     * This getter, the next four and getErrorMessage all return getSelectedLocation unchanged.
     */
    fun getSelectedLocationName(): String = getSelectedLocation()

    fun getLocationName(): String = getSelectedLocation()

    fun getLocationType(): String = getSelectedLocation()

    fun locationType(): String = getSelectedLocation()

    fun locationStatus(): String = getSelectedLocation()

    /** Read where a missing location is reported, as "No selected location". */
    fun getErrorMessage(): String = getSelectedLocation()

    /**
     * Stored under this user's _location key, which getSelectedLocation reads.
     */
    fun setLocation(name: String) {
        usersettings.edit().putString(userKey("_location"), name).apply()
    }

    /**
     * setLocationName and setLocationText only forward to setLocation(name).
     */
    fun setLocationName(name: String) = setLocation(name)

    fun setLocationText(name: String) = setLocation(name)

    /** Coordinates are kept as the raw bits of the doubles. */
    fun setLocation(latitude: Double, longitude: Double) {
        // doubleToLongBits keeps every bit of the double, which storing it as a float would lose;
        // the getters reverse it with longBitsToDouble.
        usersettings.edit()
            .putLong(userKey("_latitude"), java.lang.Double.doubleToLongBits(latitude))
            .putLong(userKey("_longitude"), java.lang.Double.doubleToLongBits(longitude))
            .apply()
    }

    /**
     * Alias of setLocation(latitude, longitude).
     */
    fun saveLocation(latitude: Double, longitude: Double) = setLocation(latitude, longitude)

    /** The browse map's bounds, per user, as raw double bits (read back by app.maps.MapAdapter). */
    fun setMapBounds(bounds: app.map.MapBounds) {
        // Uses the same raw-bits encoding as the coordinates, with four keys for each user.
        usersettings.edit()
            .putLong(userKey("_browseMapNorthEastLat"), java.lang.Double.doubleToLongBits(bounds.northeast.latitude))
            .putLong(userKey("_browseMapNorthEastLng"), java.lang.Double.doubleToLongBits(bounds.northeast.longitude))
            .putLong(userKey("_browseMapSouthWestLat"), java.lang.Double.doubleToLongBits(bounds.southwest.latitude))
            .putLong(userKey("_browseMapSouthWestLng"), java.lang.Double.doubleToLongBits(bounds.southwest.longitude))
            .apply()
    }

    /** 0.0 when no coordinates were saved. */
    @JvmStatic
    fun getLatitude(): Double =
        java.lang.Double.longBitsToDouble(usersettings.getLong(userKey("_latitude"), java.lang.Double.doubleToLongBits(0.0)))

    @JvmStatic
    fun getLongitude(): Double =
        java.lang.Double.longBitsToDouble(usersettings.getLong(userKey("_longitude"), java.lang.Double.doubleToLongBits(0.0)))

    /**
     * latitude(), getLastLatitude() and getSavedLatitude() all read the same key; the same holds
     * for longitude.
     */
    fun latitude(): Double = getLatitude()

    fun longitude(): Double = getLongitude()

    @JvmStatic
    fun getLastLatitude(): Double = getLatitude()

    @JvmStatic
    fun getLastLongitude(): Double = getLongitude()

    fun getSavedLatitude(): Double = getLatitude()

    fun getSavedLongitude(): Double = getLongitude()

    // ---- search radius (kilometres; 0.0 = none chosen) ----

    fun setRadius(km: Double) {
        // The radius is stored as the long bits of the double.
        usersettings.edit().putLong(userKey("_customSelectedRadiusLong"), java.lang.Double.doubleToLongBits(km)).apply()
    }

    /**
     * The Int overload widens the value, so 5 becomes 5.0.
     */
    fun setRadius(km: Int) = setRadius(km.toDouble())

    /**
     * With no stored value, the default bits decode back to 0.0, which means no radius has been
     * chosen.
     */
    fun getRadius(): Double =
        java.lang.Double.longBitsToDouble(
            usersettings.getLong(userKey("_customSelectedRadiusLong"), java.lang.Double.doubleToLongBits(0.0))
        )

    /**
     * This getter and the next three return getRadius unchanged.
     */
    fun getSearchRadius(): Double = getRadius()

    fun getSavedSearchRadius(): Double = getRadius()

    fun getSelectedRadius(): Double = getRadius()

    fun getSearchDistance(): Double = getRadius()

    // ---- units and formatting ----

    /** Miles where the user's country (or else the device's) measures road distance in miles. */
    fun usesImperialUnits(): Boolean {
        // A null or empty user country falls back to the device locale's country.
        val iso = UserSession.instance.user.countryIso?.takeIf { it.isNotEmpty() } ?: Locale.getDefault().country
        // Upper-cased with Locale.ROOT, so a lowercase "gb" still matches and no locale's casing
        // rules interfere.
        return iso.uppercase(Locale.ROOT) in setOf("US", "GB", "LR", "MM")
    }

    /**
     * Alias of usesImperialUnits.
     */
    fun usesMiles(): Boolean = usesImperialUnits()

    /** Kilometres to the user's unit. */
    fun toDisplayDistance(km: Double): Double = if (usesImperialUnits()) km / 1.609344 else km

    /** A distance already in the user's unit, e.g. "2.5 km" or "1.6 mi". */
    fun getLocationDistance(distance: Double): String =
        String.format(Locale.getDefault(), "%.1f %s", distance, if (usesImperialUnits()) "mi" else "km")

    /** A distance in kilometres shown in the user's unit; empty when unknown. */
    fun formatDistance(km: Double?): String = if (km == null) "" else getLocationDistance(toDisplayDistance(km))

    /** The price of quantity units in its own currency, e.g. 1250 minor units, 2 decimals, EUR to "€12.50". */
    fun formatPrice(price: Price?, quantity: Int): String {
        // A null price gives an empty string rather than a zero amount.
        if (price == null) return ""
        // The product becomes the unscaled value and decimals the scale, so 450 minor units,
        // quantity 3 and 2 decimals give 13.50; the product is taken as a Long, so large totals do
        // not overflow Int.
        val amount = BigDecimal.valueOf(price.minorUnits.toLong() * quantity, price.decimals)
        // The device's default locale decides symbol placement and separators.
        val format = NumberFormat.getCurrencyInstance()
        try {
            // Currency.getInstance throws for a code it does not know, which the catch below
            // handles.
            format.currency = Currency.getInstance(price.currency)
        } catch (e: Exception) {
            // unknown currency code: keep the locale's currency symbol
        }
        // The fraction digits are fixed to the price's decimals instead of the currency's default,
        // so 0 decimals prints no fraction.
        format.minimumFractionDigits = price.decimals
        format.maximumFractionDigits = price.decimals
        return format.format(amount)
    }

    // ---- flags ----

    fun setHasFavoritesChanged(changed: Boolean) {
        // A device-wide flag in appsettings, not a per-user one.
        appsettings.edit().putBoolean("hasFavoritesChanged", changed).apply()
    }

    /**
     * Alias of setHasFavoritesChanged.
     */
    fun setFavoritesUpdated(changed: Boolean) = setHasFavoritesChanged(changed)

    /** Remembered so the missing-location error can tell whether the user was asked already. */
    fun onLocationPermissionRequested() {
        // Only ever set to true in this object.
        appsettings.edit().putBoolean("hasAskedForLocation", true).apply()
    }

    fun setEmailPromptSeen(seen: Boolean) {
        // A per-user key, so each user on the device has their own prompt state.
        usersettings.edit().putBoolean(userKey("_emailPromptSeen"), seen).apply()
    }

    fun setDrareFenSeen(seen: Boolean) {
        // DrareFen state is stored under this user's _phonePromptSeen key.
        usersettings.edit().putBoolean(userKey("_phonePromptSeen"), seen).apply()
    }

    /** Whether the newsletter (email) re-opt-in prompt was shown to this user. */
    var isEmailPromptShown: Boolean
        get() = usersettings.getBoolean(userKey("_reOptInEmailSeen"), false)
        set(value) = usersettings.edit().putBoolean(userKey("_reOptInEmailSeen"), value).apply()

    /** Whether the push re-opt-in prompt was shown to this user. */
    var isNotificationPromptShown: Boolean
        get() = usersettings.getBoolean(userKey("_reOptInPushSeen"), false)
        set(value) = usersettings.edit().putBoolean(userKey("_reOptInPushSeen"), value).apply()

    /** Whether the push re-opt-in prompt may be offered to this user at all (default yes). */
    var isNotificationPromptAllowed: Boolean
        get() = usersettings.getBoolean(userKey("_reOptInPushAllowed"), true)
        set(value) = usersettings.edit().putBoolean(userKey("_reOptInPushAllowed"), value).apply()

    /** When the email opt-in prompt was last shown (ms), 0 if never. */
    var emailPromptTime: Long
        get() = usersettings.getLong(userKey("_emailPromptTime"), 0L)
        set(value) = usersettings.edit().putLong(userKey("_emailPromptTime"), value).apply()

    /** When the push opt-in prompt was last shown (ms), 0 if never. */
    var notificationPromptTime: Long
        get() = usersettings.getLong(userKey("_pushPromptTime"), 0L)
        set(value) = usersettings.edit().putLong(userKey("_pushPromptTime"), value).apply()

    /** The browse tab's page last chosen by this user: 0 list, 1 map. */
    val startPage: Int
        get() = usersettings.getInt(userKey("_browseStartPage"), 0)

    /** Card identifiers saved without biometrics, stored comma-separated per user. */
    fun getStoredCardIdentifiers(): List<String> =
        usersettings.getString(userKey("_storeCardNoBio"), null)
            ?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()

    /** The same object, for Kotlin callers that fetch the settings as a singleton. */
    fun getInstance(): AppSettings2 = this

    /** Drops one card from this user's saved-card list (see getStoredCardIdentifiers). */
    fun clearCardIdentifier(cardIdentifier: String) {
        // Reads the current list, drops every matching entry and writes the rest back; removing
        // the last card stores "", which the reader turns into an empty list because the empty
        // piece is filtered out.
        val remaining = getStoredCardIdentifiers().filter { it != cardIdentifier }
        usersettings.edit().putString(userKey("_storeCardNoBio"), remaining.joinToString(",")).apply()
    }

    /** Drops the card type kept for a saved card. */
    fun clearCardType(cardIdentifier: String) {
        // The key is per card and per user, so card "abc" for user 7 uses "7_cardType_abc".
        usersettings.edit().remove(userKey("_cardType_$cardIdentifier")).apply()
    }

    /** Drops the display alias kept for a saved card. */
    fun clearCardAlias(cardIdentifier: String) {
        // Uses the same per-card key form as clearCardType, with _cardAlias_.
        usersettings.edit().remove(userKey("_cardAlias_$cardIdentifier")).apply()
    }

    // ---- search filters ----

    /** The filter under the per-user keys SearchFilterManager reads at start. */
    fun save(filter: ItemFilter) {
        // The id is read once, so every key in this edit gets the same prefix.
        val id = UserSession.instance.user.userId
        // The key names must match the reader's exactly, including the ones with no underscore
        // after the id; categories and preferences are stored as enum names joined by commas.
        usersettings.edit()
            .putBoolean(id + "availablePurchases", filter.showOnlyAvailable)
            .putInt(id + "_pickup_time_hour_start", filter.startHour)
            .putInt(id + "_pickup_time_minute_start", filter.startMinute)
            .putInt(id + "_pickup_time_hour_end", filter.endHour)
            .putInt(id + "_pickup_time_minute_end", filter.endMinute)
            .putString(id + "_item_categories", filter.categories.joinToString(",") { it.name })
            .putString(id + "_diet_preferences", filter.preferences.joinToString(",") { it.name })
            .putString(id + "searchtext", filter.searchText)
            .apply()
    }

    // ---- consent ----

    class TrackingSettings(
        val isTrackingSettingsSaved: Boolean,
        val allowBasicDataCollection: Boolean,
        val allowMarketingDataCollection: Boolean,
    ) {
        /** Marketing tracking (e.g. purchases logged to Braze) is allowed. */
        val enabled: Boolean
            get() = allowMarketingDataCollection

        /** The in-house tracker may start at app start: basic data collection is allowed. */
        fun getBoot(): Boolean = allowBasicDataCollection
    }

    /** The tracking configuration the user consented to (see TrackingSettings). */
    fun getConfig(): TrackingSettings = getTrackingSettings()

    /**
     * Consent keys have no user prefix, so they apply to the whole device; every flag defaults to
     * false.
     */
    fun getTrackingSettings(): TrackingSettings = TrackingSettings(
        usersettings.getBoolean("isTrackingSettingsSaved", false),
        usersettings.getBoolean("allowBasicDataCollection", false),
        usersettings.getBoolean("allowMarketingDataCollection", false),
    )

    /**
     * The same three flags plus the two timestamps, each 0 when never set.
     */
    fun getConsentSettings(): ConsentSettings = ConsentSettings(
        usersettings.getBoolean("isTrackingSettingsSaved", false),
        usersettings.getBoolean("allowBasicDataCollection", false),
        usersettings.getBoolean("allowMarketingDataCollection", false),
        usersettings.getLong("allowBasicDataCollectionTimeStamp", 0L),
        usersettings.getLong("allowMarketingDataCollectionTimeStamp", 0L),
    )

    /**
     * Writes the keys that both readers above use; apply() updates memory at once, so the next
     * read sees the new consent.
     */
    fun setConsentSettings(consent: ConsentSettings) {
        usersettings.edit()
            .putBoolean("isTrackingSettingsSaved", consent.isSettingsSaved)
            .putBoolean("allowBasicDataCollection", consent.isTechnicallyNecessaryAllowed)
            .putBoolean("allowMarketingDataCollection", consent.isMarketingAllowed)
            .putLong("allowBasicDataCollectionTimeStamp", consent.basicDataCollectionTimestamp)
            .putLong("allowMarketingDataCollectionTimeStamp", consent.marketingDataCollectionTimestamp)
            .apply()
    }

    // ---- pending payment ----

    /** A payment left open when the app went to another app or a redirect (null parts when none). */
    class PendingPayment(
        val paymentId: String?,
        val provider: String?,
        val paymentType: String?,
        val orderId: String?,
        val itemId: String?
    )

    /** The payment left open, read from the device preferences (the item is the pending checkout's). */
    fun getPendingPayment(): PendingPayment = PendingPayment(
        appSettings.getString("pendingPaymentId", null),
        appSettings.getString("pendingPaymentProvider", null),
        appSettings.getString("pendingPaymentType", null),
        appSettings.getString("pendingPaymentOrderId", null),
        appSettings.getString("pendingCheckoutItemId", null)
    )

    /** Forgets the payment left open (see getPendingPayment): its order was paid or aborted. */
    fun clearCurrentOrder() {
        /**
         * Also removes pendingCheckoutCreatedAt, which getRedirectState reads, so the pending
         * payment and the redirect state are reset together.
         */
        appSettings.edit()
            .remove("pendingPaymentId")
            .remove("pendingPaymentProvider")
            .remove("pendingPaymentType")
            .remove("pendingPaymentOrderId")
            .remove("pendingCheckoutItemId")
            .remove("pendingCheckoutCreatedAt")
            .apply()
    }

    /** The payment redirect under way: the pending payment's id and the time the checkout was left. */
    fun getRedirectState(): app.payment.RedirectState = app.payment.RedirectState(
        appSettings.getString("pendingPaymentId", null),
        appSettings.getLong("pendingCheckoutCreatedAt", 0L)
    )

    // ---- files ----

    @SuppressLint("PrivateApi")
    private fun appContext(): Context {
        // The lookup order is the context set on this object, then the one on UserSession, then
        // the current application found by reflection; if all three fail, it throws.
        context?.let { return it }
        UserSession.instance.context?.let { return it }
        // Early in Application.onCreate nothing has handed a context over yet.
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
        return app ?: throw IllegalStateException("AppSettings2 used before the application was created")
    }

    /** This user's impact as saved from impact/v1 (bags saved, whether the impact prompt was answered). */
    fun getImpact(): com.app.tgtg.model.remote.user.response.Impact {
        // These keys are built inline with the same id-prefix form that userKey uses.
        val userId = UserSession.instance.user.userId
        return com.app.tgtg.model.remote.user.response.Impact(
            usersettings.getInt("${userId}_magicBagCount", 0),
            usersettings.getBoolean("${userId}_hasClickedOnImpactPrompt", false)
        )
    }

    /** Whether this user has seen the voucher tooltip popup. */
    fun hasSeenPopup(): Boolean = usersettings.getBoolean(userKey("_voucherToolTipHasBeenSeen"), false)

    /** Records that this user has seen the voucher tooltip popup. */
    fun markPopupSeen() = usersettings.edit().putBoolean(userKey("_voucherToolTipHasBeenSeen"), true).apply()

    /** Saves this user's impact under the keys getImpact reads. */
    fun saveImpact(impact: com.app.tgtg.model.remote.user.response.Impact) {
        val userId = UserSession.instance.user.userId
        usersettings.edit()
            .putInt("${userId}_magicBagCount", impact.magicBagCount)
            .putBoolean("${userId}_hasClickedOnImpactPrompt", impact.hasClickedOnImpactPrompt)
            .apply()
    }

    /** A preference file opened on first use. */
    private class PreferenceFile(private val name: String) : SharedPreferences {
        /**
         * Volatile, so a file opened on one thread is seen by the others; two threads that open it
         * at the same time get the same instance, because the platform caches preferences by name.
         */
        @Volatile
        private var file: SharedPreferences? = null

        /**
         * Every method below goes through prefs(), so the file is not opened until the first read,
         * edit or listener call.
         */
        private fun prefs(): SharedPreferences =
            file ?: appContext().getSharedPreferences(name, Context.MODE_PRIVATE).also { file = it }

        override fun getAll(): MutableMap<String, *> = prefs().all
        override fun getString(key: String?, defValue: String?): String? = prefs().getString(key, defValue)
        override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
            prefs().getStringSet(key, defValues)
        override fun getInt(key: String?, defValue: Int): Int = prefs().getInt(key, defValue)
        override fun getLong(key: String?, defValue: Long): Long = prefs().getLong(key, defValue)
        override fun getFloat(key: String?, defValue: Float): Float = prefs().getFloat(key, defValue)
        override fun getBoolean(key: String?, defValue: Boolean): Boolean = prefs().getBoolean(key, defValue)
        override fun contains(key: String?): Boolean = prefs().contains(key)
        /**
         * Returns the editor of the real file, so the changes are written there.
         */
        override fun edit(): SharedPreferences.Editor = prefs().edit()
        /**
         * Listeners are registered on the real file, so they also see changes made through another
         * wrapper of the same name.
         */
        override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
            prefs().registerOnSharedPreferenceChangeListener(listener)
        override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
            prefs().unregisterOnSharedPreferenceChangeListener(listener)
    }
}
