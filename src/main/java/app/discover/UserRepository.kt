/*
 * Wraps the user-account calls to the remote API: consent-screen tracking events, account deletion
 * and data export, impact stats, email verification, the welcome email, and user and settings
 * updates. Most authenticated methods share one pattern. They validate the token, make the call,
 * and on an HTTP 401 refresh the token and repeat the call once. Any other failure, or a refresh
 * that returns false, rethrows the original exception. Some methods read the user id from
 * UserSession.instance and others from the injected session. getImpact and shouldShowCareersCard
 * also read or write per-user keys in AppSettings2.usersettings.
 */
package app.discover

import app.api.ApiService
import app.auth2.TokenUtil
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.item.requests.ConsentScreenEventRequest
import com.app.tgtg.model.remote.privacy.DeleteUserRequest
import com.app.tgtg.model.remote.privacy.ExportUserRequest
import com.app.tgtg.model.remote.user.requests.ResendWelcomeEmailRequest
import com.app.tgtg.model.remote.user.response.Impact
import app.model.filter.ConsentSettings
import app.database.AppSettingsManager
import app.database.LocationService
import app.database.UserSession
import app.obnedor.gateway.OrderGateway
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import okhttp3.ResponseBody
import network.isHttpErrorWithCode
import retrofit2.Response
import app.settings.AppSettings2
import app.user.UserService

class UserRepository(
    val apiService: ApiService,
    val locationManager: LocationService,
    orderGateway: OrderGateway,
    val session: UserSession,
    val settingsStore: AppSettingsManager
) {
    /**
     * Sends an AFTER_COOKIE_CONSENT event without validating the token. allowBasicData maps to
     * technicallyNecessaryCookies and allowMarketing to performanceAndStatisticsCookies, and nulls
     * are passed through as they are. runCatching discards any failure, so the caller gets no
     * signal either way.
     */
    suspend fun acceptTracking(userId: String, deviceId: String, allowBasicData: Boolean?, allowMarketing: Boolean?) {
        runCatching {
            apiService.sendAnonymousTrackingEvents(
                ConsentScreenEventRequest(
                    userUniqueId = userId,
                    eventType = "AFTER_COOKIE_CONSENT",
                    userDeviceId = deviceId,
                    technicallyNecessaryCookies = allowBasicData,
                    performanceAndStatisticsCookies = allowMarketing
                )
            )
        }
    }

    /**
     * Same request as acceptTracking, but with the BEFORE_COOKIE_CONSENT event type; failures are
     * likewise swallowed by runCatching.
     */
    suspend fun consentTrackingScreen(
        userId: String,
        deviceId: String,
        allowBasicData: Boolean?,
        allowMarketing: Boolean?
    ) {
        runCatching {
            apiService.sendAnonymousTrackingEvents(
                ConsentScreenEventRequest(
                    userUniqueId = userId,
                    eventType = "BEFORE_COOKIE_CONSENT",
                    userDeviceId = deviceId,
                    technicallyNecessaryCookies = allowBasicData,
                    performanceAndStatisticsCookies = allowMarketing
                )
            )
        }
    }

    /**
     * Returns the raw response body from the server. The retry re-reads the user id from
     * UserSession.instance and sends the same request object again.
     */
    suspend fun deleteUser(request: DeleteUserRequest): ResponseBody {
        TokenUtil.validateToken()
        return try {
            apiService.deleteUser(
                UserSession.instance.user.userId,
                request
            )
        } catch (e: Exception) {
            // On 401 the token is refreshed once and the call is retried
            if (!e.isHttpErrorWithCode(401)) {
                throw e
            }
            // A refresh that reports false rethrows the original 401, so the caller sees the auth
            // failure rather than a refresh error.
            if (!TokenUtil.refreshToken()) {
                throw e
            }
            apiService.deleteUser(
                UserSession.instance.user.userId,
                request
            )
        }
    }

    /**
     * Follows the same validate, call, and retry-once-on-401 flow as deleteUser, using the same
     * user id source.
     */
    suspend fun exportUserData(request: ExportUserRequest): ResponseBody {
        TokenUtil.validateToken()
        return try {
            apiService.exportUserData(
                UserSession.instance.user.userId,
                request
            )
        } catch (e: Exception) {
            // On 401 the token is refreshed once and the call is retried
            if (!e.isHttpErrorWithCode(401)) {
                throw e
            }
            if (!TokenUtil.refreshToken()) {
                throw e
            }
            apiService.exportUserData(
                UserSession.instance.user.userId,
                request
            )
        }
    }

    /**
     * Never throws: the outer catch prints the stack trace and returns whatever impact holds. That
     * is null when both attempts fail, when the refresh fails, or when the API returns null.
     */
    suspend fun getImpact(): Impact? {
        var impact: Impact? = null
        try {
            TokenUtil.validateToken()
            try {
                impact = apiService.getImpact(UserSession.instance.user.userId)
                impact?.let {
                    val userId = UserSession.instance.user.userId
                    // Caches two impact fields under keys prefixed with the user id. For example,
                    // user id 42 gives 42_magicBagCount and 42_hasClickedOnImpactPrompt. apply()
                    // commits the edit without waiting for the write to finish.
                    AppSettings2.usersettings.edit()
                        .putInt("${userId}_magicBagCount", it.magicBagCount)
                        .putBoolean("${userId}_hasClickedOnImpactPrompt", it.hasClickedOnImpactPrompt)
                        .apply()
                }
            } catch (e: Exception) {
                // On 401 the token is refreshed once and the call is retried
                if (!e.isHttpErrorWithCode(401)) {
                    throw e
                }
                if (!TokenUtil.refreshToken()) {
                    throw e
                }
                impact = apiService.getImpact(UserSession.instance.user.userId)
                impact?.let {
                    val userId = UserSession.instance.user.userId
                    AppSettings2.usersettings.edit()
                        .putInt("${userId}_magicBagCount", it.magicBagCount)
                        .putBoolean("${userId}_hasClickedOnImpactPrompt", it.hasClickedOnImpactPrompt)
                        .apply()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return impact
    }

    /**
     * The return value of getUserSettings() is ignored. The answer is read from the session
     * afterwards, so it reflects whatever state the session holds once that call completes.
     */
    suspend fun isEmailVerified(): Boolean {
        UserService().getUserSettings()
        return !session.needsEmailVerification()
    }

    suspend fun resendWelcomeEmail() {
        TokenUtil.validateToken()
        try {
            // If userId is null, the !! throws inside the try; that exception is not a 401, so it
            // is rethrown without any retry.
            apiService.resendWelcomeEmail(ResendWelcomeEmailRequest(session.user.userId!!))
        } catch (e: Exception) {
            // On 401 the token is refreshed once and the call is retried
            if (!e.isHttpErrorWithCode(401)) {
                throw e
            }
            if (!TokenUtil.refreshToken()) {
                throw e
            }
            apiService.resendWelcomeEmail(ResendWelcomeEmailRequest(session.user.userId!!))
        }
    }

    fun shouldShowCareersCard(): Boolean {
        // A dismissal stored for the user id returns false before remote config is consulted.
        if (AppSettings2.usersettings.getBoolean("${UserSession.instance.userId2}_careersCardDismissed", false)) {
            return false
        }
        // Remote config holds a comma-separated list of country codes, compared after trimming and
        // ignoring case. For example, "DK, fr" with countryIso "FR" yields true.
        return FirebaseRemoteConfig.getInstance().getString("Show_Careers_Card").split(",").any {
            val isoCode = it.trim().toString()
            isoCode.equals(session.user.countryIso, ignoreCase = true)
        }
    }

    suspend fun updateTrackingSettings(consentSettings: ConsentSettings?) {
        // Does nothing when the session user is invalid or no settings are given.
        if (!session.user.isValid() || consentSettings == null) {
            return
        }
        val userData = session.user
        userData.allowBasicDataCollection = consentSettings.isTechnicallyNecessaryAllowed
        userData.allowMarketingDataCollection = consentSettings.isMarketingAllowed
        // The session is updated before the network call, so the local consent values persist even
        // if the server update fails.
        session.setUser(userData)
        // runCatching swallows every failure here, including one thrown by validateToken, so this
        // method never reports an error.
        runCatching {
            TokenUtil.validateToken()
            try {
                apiService.updateUser(userData)
            } catch (e: Exception) {
                // On 401 the token is refreshed once and the call is retried
                if (!e.isHttpErrorWithCode(401)) {
                    throw e
                }
                if (!TokenUtil.refreshToken()) {
                    throw e
                }
                apiService.updateUser(userData)
            }
        }
    }

    /**
     * Returns the user data sent back by the server without storing it in the session, unlike
     * updateUserSettings, which does store its result.
     */
    suspend fun updateUserData(userData: UserData): UserData {
        TokenUtil.validateToken()
        return try {
            apiService.updateUser(userData)
        } catch (e: Exception) {
            // On 401 the token is refreshed once and the call is retried
            if (!e.isHttpErrorWithCode(401)) {
                throw e
            }
            if (!TokenUtil.refreshToken()) {
                throw e
            }
            apiService.updateUser(userData)
        }
    }

    suspend fun updateUserSettings(): UserSettings {
        TokenUtil.validateToken()
        val settings = try {
            apiService.getUserSettings()
        } catch (e: Exception) {
            // On 401 the token is refreshed once and the call is retried
            if (!e.isHttpErrorWithCode(401)) {
                throw e
            }
            if (!TokenUtil.refreshToken()) {
                throw e
            }
            apiService.getUserSettings()
        }
        // The session is only assigned after a successful fetch, so any thrown failure leaves
        // session.userSettings unchanged.
        session.userSettings = settings
        return settings
    }

    /**
     * The token argument is the email confirmation token, separate from the auth token that
     * validateToken checks. A null value throws at !! inside the try and is rethrown as a non-401.
     * The full Response is returned, so callers can inspect the status code.
     */
    suspend fun verifyEmail(token: String?): Response<ResponseBody> {
        TokenUtil.validateToken()
        return try {
            apiService.confirmEmail(token!!)
        } catch (e: Exception) {
            // On 401 the token is refreshed once and the call is retried
            if (!e.isHttpErrorWithCode(401)) {
                throw e
            }
            if (!TokenUtil.refreshToken()) {
                throw e
            }
            apiService.confirmEmail(token!!)
        }
    }
}
