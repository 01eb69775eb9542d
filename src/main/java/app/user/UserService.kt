/*
 * Keeps the in-memory user session in step with the server by fetching app settings, the user,
 * user settings, item preferences and impact figures, then storing each result in UserSession,
 * AppSettingsManager or the per-user preferences. Each authenticated fetch validates the token
 * first and creates the shared ApiClient lazily. On an HTTP 401 it retries exactly once, and only
 * if a token refresh succeeds. Login responses enter through handleLogin, which stores tokens and
 * startup data and turns failures into string-resource message ids. Background work runs in the
 * class's own coroutine scope, so cancelling or replacing job governs everything it launches.
 */
package app.user

import android.content.Context
import android.util.Log
import app.analytics2.AnalyticsManager
import tracking.Analytics
import app.api.ApiClient
import app.auth2.TokenUtil
import app.database.AppSettingsManager
import app.database.UserSession
import network.isHttpErrorWithCode
import app.settings.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserItemPreferences
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.user.response.Impact
import com.app.tgtg.model.remote.user.response.LoginResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import app.listeners.LoginType

class UserService : CoroutineScope {
    /**
     * Launched coroutines run on the main dispatcher under job. Once job is cancelled, launch in
     * this scope starts nothing until job is replaced with a new Job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    var job: Job = Job()

    /**
     * Callback contract for user events. Every parameter is nullable, so implementations must
     * accept null.
     */
    interface UserServiceListener {
        fun onCredentialsChanged(email: String?, password: String?)
        fun onLoginSucceeded(email: String?, password: String?)
        fun onAddressSaved(email: String?, password: String?)
        fun onItemUpdated(itemToClaim: LoginType?, channelDetailId: String?)
        fun onCountUpdated(numItemToClaim: Int?)
        fun onPositionChanged(units: Int?)
        fun onLogout()
        fun onErrorMessage(errorResId: String?)
        fun onTotalChanged(total: Int?)
        fun onLimitChanged(limit: Int?)
        fun onFavoriteToggled(holder: LoginType?, channelDetailId: String?)
        fun onRefresh()
    }

    /**
     * Order matters here. App settings load even for a logged-out user, and the session user is
     * read only after that. User settings are fetched before user data. The final analytics sync
     * reads whatever the session holds, which is the earlier value for any fetch that failed
     * silently.
     */
    suspend fun refreshStartupData(showRecommendations: Boolean)
    {
        Log.d("Notification", "refreshStartupData")

        refreshAppSettings()

        val user = UserSession.instance.user
        // An invalid session user stops here, so no authenticated call is attempted.
        if(!user.isValid()){
            return
        }

        getUserSettings()

        refreshUserData(showRecommendations)
        getUserItemPreferences()
        getImpact()

        AnalyticsManager.instance.syncBrazeUser(UserSession.instance.user, UserSession.instance.userSettings)
    }

    suspend fun refreshAppSettings()
    {
        // Any failure, including a network error, is swallowed, and the stored app settings stay
        // as they were.
        try {
            val settingsManager = AppSettingsManager.instance
            // The shared client is created on first use. Every fetch below repeats this check
            // because any of them may run first.
            ApiClient.instance = ApiClient.instance ?: ApiClient(true)
            val settings = ApiClient.instance!!.apiService.getAppSettings()
            settingsManager.setAppSettings(settings)
        } catch (ex: Throwable) {
        }
    }

    /**
     * Carries a string resource id for the message to show. httpCode starts at -1, and handleLogin
     * treats only 401 as a rejected login.
     */
    inner class UserException(var messageResId: Int?) : Throwable() {
        var httpCode = -1
    }

    /**
     * Returns true when the response was stored, and false only for a UserException whose httpCode
     * is 401. Other UserExceptions are rethrown unchanged; the sibling catch below does not see
     * them.
     */
    fun handleLogin(
        userDataResponse: LoginResponse,
    ): Boolean {
        try {
            handleUserResult(userDataResponse)
            val user = UserSession.instance.user

            AnalyticsManager.instance.setUser(user)
            Analytics.getInstance().flush()

            return true
        } catch (userException: UserException) {
            if (userException.httpCode == 401) {
                return false
            }
            throw userException
        } catch (ex: Throwable) {
            // Example: an HTTP 500 or 400 gives the servers-busy message id, while any other
            // failure, such as a timeout, gives the connection message id.
            if (ex.isHttpErrorWithCode(500) || ex.isHttpErrorWithCode(400)) {
                throw UserException(R.string.generic_error_servers_are_busy)
            }
            throw UserException(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
        }
    }

    /**
     * Steps run in a fixed order and are not rolled back: tokens, then the user, then settings,
     * then app settings. If user settings or app settings are missing, the thrown exception leaves
     * the tokens and user already stored, and the launched refresh still runs.
     */
    fun handleUserResult(response: LoginResponse) {
        Log.d("UserService", "handleUserResult " + UserSession.instance.user)

        response?.let {
            UserSession.instance.setTokens(
                it.accessToken,
                it.refreshToken,
                it.accessTokenTtlSeconds
            )
            response.userCount?.let {
                if (it == 1) {

                }
            }
        }

        // A missing user aborts with only the tokens stored.
        val userData: UserData = response.startupData.user
            ?: throw UserException(R.string.generic_error_servers_are_busy)
        // The local tracking consent overrides whatever the server sent, for both flags.
        userData.allowBasicDataCollection = AppSettings2.getTrackingSettings().allowBasicDataCollection
        userData.allowMarketingDataCollection = AppSettings2.getTrackingSettings().allowMarketingDataCollection
        UserSession.instance.setUser(userData)
        // Runs in the service scope without blocking this method. It pushes the consent flags back
        // to the server, then loads preferences and impact for the new user.
        this.launch {
            updateUserData(userData) //update the user with collection data
            getUserItemPreferences()
            getImpact()
        }

        val userSettings: UserSettings = response.startupData.userSettings
            ?: throw UserException(R.string.generic_error_servers_are_busy)
        UserSession.instance.userSettings = userSettings

        AnalyticsManager.instance.syncBrazeUser(userData, userSettings)
        val appSettingsData: AppSettings = response.startupData.appSettings
            ?: throw UserException(R.string.generic_error_servers_are_busy)

        AppSettingsManager.instance.setAppSettings(appSettingsData)
    }

    /**
     * Fetches the user, overlays local consent and, when needed, the push opt-in, then stores the
     * result in the session. Any failure, including a failed retry, is swallowed and the previous
     * session user stays.
     */
    suspend fun refreshUserData(showRecommendations: Boolean?)
    {
        try {

            TokenUtil.validateToken()
            val user: UserData = try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.apiService.getUser()
            }catch (ex: Exception){
                // A 401 gets exactly one retry, and only if refreshToken returns true. Any other
                // error, or a failed refresh, is rethrown to the outer catch.
                if(ex.isHttpErrorWithCode(401) && TokenUtil.refreshToken()){
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true)
                    }
                    ApiClient.instance!!.apiService.getUser()
                }else
                {
                    throw ex
                }
            }

            //get any changes to basic or markeitng
            user.allowBasicDataCollection = AppSettings2.getTrackingSettings().allowBasicDataCollection
            user.allowMarketingDataCollection = AppSettings2.getTrackingSettings().allowMarketingDataCollection

            // null means leave the opt-in alone. Example: showRecommendations is true while the
            // user does not want pushes, so the opt-in is set, reported to analytics and sent to
            // the server before the session is updated.
            if(showRecommendations != null && showRecommendations != user.wantsPushNotifications()) {

                user.pushNotificationsOptIn = showRecommendations
                AnalyticsManager.instance.setPushOptIn(showRecommendations)
                updateUserData(user)
            }

            UserSession.instance.setUser(user)


        }catch (ex: Throwable) {
        }
    }

    /**
     * Sends the user to the server with the same single 401 retry. The response is not used and
     * every failure is swallowed, so callers cannot tell whether the update succeeded.
     */
    suspend fun updateUserData(user: UserData)
    {
        try {

            TokenUtil.validateToken()
            try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.apiService.updateUser(user)

            }catch (ex: Exception){
                if(ex.isHttpErrorWithCode(401) && TokenUtil.refreshToken()){
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true)
                    }
                    ApiClient.instance!!.apiService.updateUser(user)

                }else
                {
                    throw ex
                }
            }

        }catch (ex: Throwable) {
        }
    }

    suspend fun getUserSettings()
    {
        try {
            TokenUtil.validateToken()


            val settings: UserSettings = try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.apiService.getUserSettings()
            }catch (ex: Exception){
                if(ex.isHttpErrorWithCode(401) && TokenUtil.refreshToken()){
                    if(ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true)
                    }
                    ApiClient.instance!!.apiService.getUserSettings()
                }else
                {
                    throw ex
                }
            }

            Log.d("UserService", "Getting usersettings: ${settings.hasAnyVouchers}")
            // Stored only after a successful fetch. On failure the stack trace is printed and the
            // old settings remain.
            UserSession.instance.userSettings = settings;


        }catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    suspend fun getUserItemPreferences()
    {
        try {
            val user = UserSession.instance.user
            val userId = user.userId
            // Without a user id there is nothing to query, so nothing is fetched or stored.
            if(userId.isNullOrEmpty()){
                return
            }
            TokenUtil.validateToken()

            val userPreferences: UserItemPreferences = try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.apiService.getUserItemPreferences(userId)
            }catch (ex: Exception){
                if(ex.isHttpErrorWithCode(401) && TokenUtil.refreshToken()){
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true)
                    }
                    ApiClient.instance!!.apiService.getUserItemPreferences(userId)
                }else{
                    throw ex
                }
            }

            if(userPreferences.enabled){
                // The key is the user id followed directly by the suffix with no separator, so id
                // 42 gives 42recommendationPreferencesSaved. A disabled preference does not clear
                // a flag set earlier.
                AppSettings2.usersettings.edit().putBoolean(UserSession.instance.user.userId + "recommendationPreferencesSaved", true).apply();
            }

            UserSession.instance.setUserItemPreferences(userPreferences)
        }catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Catches Exception only. A missing user id makes the non-null assertion throw
     * NullPointerException, which is an Exception and so is logged here.
     */
    suspend fun getImpact()
    {
        try {
            TokenUtil.validateToken()

            val impact: Impact? = try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.apiService.getImpact(UserSession.instance.user.userId!!)
            }catch (ex: Exception){
                if(ex.isHttpErrorWithCode(401) && TokenUtil.refreshToken()){
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true)
                    }
                    ApiClient.instance!!.apiService.getImpact(UserSession.instance.user.userId!!)
                }else{
                    throw ex
                }
            }



            // A null impact writes nothing. Keys join id and suffix with an underscore, so id 42
            // gives 42_magicBagCount and 42_hasClickedOnImpactPrompt.
            impact?.let {
                val userId = UserSession.instance.user.userId
                AppSettings2.usersettings.edit()
                    .putInt("${userId}_magicBagCount", it.magicBagCount)
                    .putBoolean("${userId}_hasClickedOnImpactPrompt", it.hasClickedOnImpactPrompt)
                    .apply()
            }
        }catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Logs in with the token, secret and verifier of an opened login link (auth/v3/authByRequestToken).
     * onSuccess gets whether an email sign-up was ongoing; onError gets a message id.
     */
    fun loginWithPollingId(
        onSuccess: (Boolean) -> Unit,
        onError: (Int) -> Unit,
        requestToken: String,
        requestTokenSecret: String,
        verifier: String
    ) {
        // Returns at once. The callbacks are handed to the launched coroutine, which runs on the
        // main dispatcher and does not start if job is cancelled.
        launch { authByRequestTokenSuspend(onSuccess, onError, requestToken, requestTokenSecret, verifier) }
    }

    /** auth/v3/logout, then the local session and settings are cleared. */
    suspend fun logoutClearPreferences() {
        logoutSuspend()
    }

    suspend fun clearLocalData(context: Context) {
        logoutDatabaseSuspend(context)
    }

    /** The startup refresh, with the push opt-in following the system notification permission. */
    suspend fun updateStartupData(notificationsEnabled: Boolean) {
        refreshStartupData(notificationsEnabled)
    }

    suspend fun updatePush(notificationsEnabled: Boolean) {
        refreshUserSuspend(notificationsEnabled)
    }

    /** Remembers, per user, when the app was last brought to the foreground. */
    fun updateRateAppDate() {
        val userId = UserSession.instance.user.userId ?: return
        // Stores epoch milliseconds under the id with an underscore suffix, so id 42 gives
        // 42_rateAppDate. With no user id, nothing is stored.
        AppSettings2.usersettings.edit().putLong("${userId}_rateAppDate", System.currentTimeMillis()).apply()
    }
}
