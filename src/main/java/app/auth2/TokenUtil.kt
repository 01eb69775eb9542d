/*
 * Keeps the session's access token fresh before API calls. validateToken, under a mutex, compares
 * the current UTC time in seconds with the stored expiry, loading the expiry from settings when
 * the session has none, and calls refreshToken once it has passed. refreshToken sends the stored
 * refresh token, saves the returned tokens on success, and logs the user out on 401 or 403.
 */
package app.auth2

import com.app.tgtg.model.remote.RefreshToken
import app.api.ApiClient
import app.database.UserSession
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.settings.AppSettings
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Calendar
import java.util.TimeZone

object TokenUtil {

    /** The same object, for callers that hold it as a value. */
    val instance: TokenUtil
        @JvmName("self") get() = this

    @JvmStatic
    fun getInstance(): TokenUtil = this
    /**
     * Serializes validateToken so concurrent callers don't each start a refresh; direct
     * refreshToken calls take no lock.
     */
    private val mutex = Mutex()

    suspend fun validateToken() {
        mutex.withLock {
            // Epoch seconds, to match the stored expiry; for example, 5,999 ms becomes 5 s.
            val currentUtc = Calendar.getInstance(
                TimeZone.getTimeZone("UTC")
            ).timeInMillis / 1000

            // Load from persistent storage if not available in memory
            if (UserSession.instance.accessTokenExpiresAtUtc == null) {
                UserSession.instance.accessTokenExpiresAtUtc = 
                    AppSettings.settings.getLong("accessTokenExpiresAtUtc", 0L)
            }

            val accessTokenExpiresAtUtc = UserSession.instance.accessTokenExpiresAtUtc ?: 0L

            // A missing or zero expiry always counts as expired, so the first check refreshes; an
            // exactly equal time still counts as valid.
            if (currentUtc > accessTokenExpiresAtUtc) {
                refreshToken()
            }
        }
    }

    /** The same check as validateToken, under the name the checkout view model uses. */
    suspend fun ensureValidToken() = validateToken()

    suspend fun refreshToken(): Boolean {
        // Without a refresh token, returns false with no request and no logout.
        if (UserSession.instance.refreshToken == null) return false

        // Creates and stores a shared client only when none exists yet.
        val apiInstance = ApiClient.instance
            ?: ApiClient(true).also { ApiClient.instance = it }

        val response = apiInstance.apiService.refreshToken(
            RefreshToken().setToken(UserSession.instance.refreshToken!!)
        )

        val result = response.body()
        // Success needs both a 2xx status and a parsed body; a 2xx with a null body falls to the
        // else branch, where no logout happens.
        return if (result != null && response.isSuccessful) {
            UserSession.instance.setTokens(
                result.accessToken,
                result.refreshToken,
                result.accessTokenTtlSeconds
            )
            true
        } else {
            // Any other failure code returns false and keeps the session.
            when (response.code()) {
                401 -> {
                    AnalyticsManager.trackEventWithProperties(
                        AnalyticsEvent.DEBUG_SYSTEM_LOG_OUT,
                        mapOf("Status_Code" to "Unauthorized")
                    )
                    UserSession.instance.logoutOnUnauthorized()
                }
                403 -> {
                    AnalyticsManager.trackEventWithProperties(
                        AnalyticsEvent.DEBUG_SYSTEM_LOG_OUT,
                        mapOf("Status_Code" to "Forbidden")
                    )
                    UserSession.instance.logoutOnUnauthorized()
                }
            }
            false
        }
    }
}
