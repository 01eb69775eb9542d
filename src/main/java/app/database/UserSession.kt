/*
 * Holds the signed-in user's state in one shared instance. Each cached field (user id, user data,
 * item preferences, settings, tokens) is filled the first time it is read, from string values in
 * AppSettings2.settings, and is written back there when set. Reading userId2 can fall through to
 * user, which parses the stored user JSON and then overwrites userId. logout clears the PIN file,
 * user, settings and tokens, deletes card key aliases from the Android keystore, and clears orders
 * on a background coroutine before wiping settings. logoutOnUnauthorized runs that under a mutex
 * and then calls onLogout.
 */
package app.database

import android.content.Context
import app.analytics2.AnalyticsManager
import app.model.filter.FoodCategory
import app.model.filter.TimeOfDay
import app.settings.AppSettings2
import tracking.Analytics
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserItemPreferences
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.services.user.AuthPolling
import java.security.KeyStore
import java.security.KeyStoreException
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UserSession {
    companion object {
        @JvmField
        val INSTANCE: UserSession = UserSession()

        val instance: UserSession
            get() = INSTANCE
    }

    private var userId: String? = null
    private var userData: UserData? = null

    var context: Context? = null
    var onLogout: (() -> Unit)? = null

    private var userItemPreferences: UserItemPreferences? = null

    var accessTokenExpiresAtUtc: Long? = null

    private val mutex = Mutex()

    /**
     * The stored value is copied in only while the field is null, so after setTokens writes null
     * the next read checks settings again, which setTokens has also cleared.
     */
    var accessToken: String? = null
        get() {
            if (field == null && AppSettings2.settings.getString("accessToken", null) != null) {
                field = AppSettings2.settings.getString("accessToken", null)
            }
            return field
        }
        private set

    var refreshToken: String? = null
        get() {
            if (field == null && AppSettings2.settings.getString("refreshToken", null) != null) {
                field = AppSettings2.settings.getString("refreshToken", null)
            }
            return field
        }
        private set

    var panicDismissed: Boolean = false

    /**
     * A stored empty id counts as logged out, as does null.
     */
    fun isLoggedIn(): Boolean {
        return userId2?.isNotEmpty() == true
    }

    fun getUserId(): String? = userId2

    /**
     * Lookup order is the cached id, then "currentUserId", then the id of the parsed "currentUser"
     * JSON. If neither key exists the id stays null and the lookup repeats on every read.
     */
    val userId2: String?
        get() {
            if (userId == null) {
                if (AppSettings2.settings.getString("currentUserId", null) != null) {
                    userId = AppSettings2.settings.getString("currentUserId", null)
                } else if (AppSettings2.settings.getString("currentUser", null) != null) {
                    userId = user.userId
                }
            }
            return userId
        }

    /**
     * A null context, a missing key or bad JSON all yield a default UserItemPreferences. That
     * default is cached, so storage is not read again until setUserItemPreferences replaces it.
     */
    fun getUserItemPreferences(): UserItemPreferences {
        if (userItemPreferences == null) {
            var d: UserItemPreferences? = null
            context?.let { _ ->
                val jsonOpt = AppSettings2.settings.getString("userItemPreferencesJson", null)
                jsonOpt?.let { json ->
                    try {
                        d = UserItemPreferences.fromJson(json)
                    } catch (_: Exception) {
                        d = null
                    }
                }
            }
            userItemPreferences = d ?: UserItemPreferences()
        }
        return userItemPreferences!!
    }

    /**
     * Falls back to UserData.emptyUserData when loading fails. Only this first load overwrites
     * userId and reports the user to AnalyticsManager; setUser does neither for analytics.
     */
    val user: UserData
        get() {
            if (userData == null) {
                var d: UserData? = null
                context?.let { _ ->
                    val jsonOpt = AppSettings2.settings.getString("currentUser", null)
                    jsonOpt?.let { json ->
                        try {
                            d = UserData.fromJson(json)
                        } catch (_: Exception) {
                            d = null
                        }
                    }
                }
                if (d == null) {
                    d = UserData.emptyUserData
                }
                val ud = d!!
                userData = ud
                // Keep userId in sync
                userId = ud.userId

                AnalyticsManager.setUser(ud)
            }
            return userData!!
        }

    /**
     * With a context and non-null data, the id is saved before serialization, so if toJson throws,
     * the method returns with the id stored but not the user JSON. Null data clears both even
     * without a context. Non-null data with no context stays in memory only.
     */
    fun setUser(d: UserData?): UserData? {
        // Store in-memory and also update stable userId from provided data (if any)
        userData = d
        userId = d?.userId
        if (context != null && d != null) {
            // Persist userId separately
            AppSettings2.settings.edit().putString("currentUserId", d.userId).apply()
            val json = try {
                d.toJson()
            } catch (e: Exception) {
                return userData
            }
            AppSettings2.saveUser(json)
        } else if (d == null) {
            AppSettings2.saveUser(null)
            // Also clear persisted userId
            AppSettings2.settings.edit().putString("currentUserId", null).apply()
        }
        return userData
    }

    fun setUserItemPreferences(d: UserItemPreferences?) {
        if (d == null) return

        // Initialize item categories if missing/empty
        if (d.itemCategories.isNullOrEmpty()) {
        d!!.itemCategories = arrayListOf<String?>().apply {
            addAll(
                FoodCategory.values().map { cat ->
                    cat.name
                }
            )
            remove("SHOW_ALL")
        }
        }

        // Initialize collection time ranges if missing/empty
        if (d.collectionTimeRanges.isNullOrEmpty()) {
        // Yields all TimeOfDay names in declaration order.
        d!!.collectionTimeRanges = arrayListOf<String>().apply {
            addAll(TimeOfDay.values().map { tod ->
                tod.name
            })
        }
        }

        // The flag key is the current user's id followed by the suffix; reading user here may
        // trigger its lazy load.
        val alreadySaved =
            AppSettings2.userPrefs.getBoolean("${INSTANCE.user.userId}recommendationPreferencesSaved", false)

        // Until that flag is set for this user, incoming preferences are forced to enabled.
        if (!alreadySaved && !d.enabled) {
            d.enabled = true
        }

        // The in-memory value always changes, but it is persisted only when a context exists and
        // toJson succeeds.
        userItemPreferences = d
        context?.let { _ ->
            val json = try {
                d.toJson()
            } catch (e: Exception) {
                return
            }
            AppSettings2.settings.edit().putString("userItemPreferencesJson", json).apply()
        }
    }

    /**
     * Assigning null only drops the cache; the next read reloads from "userSettingsJson" or builds
     * a default, so the getter never returns null, which the !! uses below rely on.
     */
    var userSettings: UserSettings? = null
        get() {
            if (field == null) {
                var d: UserSettings? = null
                context?.let { _ ->
                    val jsonOpt = AppSettings2.settings.getString("userSettingsJson", null)
                    jsonOpt?.let { json ->
                        try {
                            d = UserSettings.fromJson(json)
                        } catch (_: Exception) {
                            d = null
                        }
                    }
                }
                field = d ?: UserSettings()
            }
            return field
        }
        set(value) {
            field = value
            context?.let { _ ->
                if (value != null) {
                    val json = try {
                        value.toJson()
                    } catch (e: Exception) {
                        return
                    }
                    AppSettings2.settings.edit().putString("userSettingsJson", json).apply()
                }
            }
        }

    /**
     * Returns false while a panic message is showing, so the panic state takes precedence.
     */
    fun needsEmailVerification(): Boolean {
        val verified = userSettings!!.isUserEmailVerified
        return !verified && !isPanicking()
    }

    fun isPanicking(): Boolean {
        val us = userSettings!!
        // True only for a non-empty message that has not been dismissed; panicDismissed lives in
        // memory only.
        return if (us.panicMessage != null) us.panicMessage!!.length > 0 && !panicDismissed else false
    }

    /**
     * Null tokens are stored as null. For the expiry, a clock of 1000 s plus 3600 gives 4600. A
     * null expiresInSeconds leaves any earlier expiry in memory and storage.
     */
    fun setTokens(access: String?, refresh: String?, expiresInSeconds: Long?) {
        accessToken = access
        refreshToken = refresh

        AppSettings2.settings.edit().putString("accessToken", access).apply()
        AppSettings2.settings.edit().putString("refreshToken", refresh).apply()

        if (expiresInSeconds != null) {
            val nowSeconds = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis / 1000
            val expiresAt = nowSeconds + expiresInSeconds
            INSTANCE.accessTokenExpiresAtUtc = expiresAt
            AppSettings2.settings.edit().putLong("accessTokenExpiresAtUtc", expiresAt).apply()
        }
    }

    /**
     * Only one coroutine at a time runs logout and onLogout; a second caller waits, then runs both
     * again.
     */
    suspend fun logoutOnUnauthorized() {
        mutex.withLock {
            logout()
            onLogout?.invoke()
        }
    }

    fun logout() {
        context?.let { AuthPolling.stop(it) }

        // The saved cards' key aliases are stored per user, so they are read before the user goes.
        val keyAliases = AppSettings2.getStoredCardIdentifiers()
        // Built before setUser(null) so it names the departing user's id.
        val keyAliasesKey = "${user.userId}_storeCardNoBio"

        // The PIN file holds the access secret.
        AppSettings2.pinSettings.edit().clear().apply()

        setUser(null)
        userSettings = null

        setTokens(access = null, refresh = null, expiresInSeconds = null)
        AppSettings2.usersettings.edit().remove(keyAliasesKey).apply()

        // load(null) initializes the keystore before entries are deleted.
        val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

        // A failure on one alias is ignored so the remaining aliases are still deleted.
        keyAliases.forEach { alias ->
            try {
                ks.deleteEntry(alias)
            } catch (_: KeyStoreException) {
            }
        }

        context?.let { ctx ->
            val db = LocalDatabase.getInstance(ctx)
            // Runs after logout returns and swallows every error. Each alias is passed to
            // storeToken.
            GlobalScope.launch {
                try {
                    db.orderDao().clearOrders()
                    keyAliases.forEach { tokenId ->
                        db.tokenDao().storeToken(tokenId)
                    }
                } catch (_: Throwable) {
                }
            }
        }

        // Analytics: reset user id
        if (AppSettings2.getTrackingSettings().allowBasicDataCollection) {
            // Resets the analytics user id only when basic data collection is allowed.
            Analytics.getInstance().setUserId("")
        }

        // Clear local settings
        AppSettings2.settings.edit().clear().apply()
    }
}
