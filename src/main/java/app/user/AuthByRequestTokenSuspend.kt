/*
 * Exchanges a request token, its secret and a verifier for a login through the API, retrying once
 * after a token refresh when the first call fails with HTTP 401. If handleLogin accepts the
 * response, the session's user email is marked verified and the stored emailSignupOngoing flag
 * goes to onSuccess. Any exception, including one from the retry or the userSettings null check,
 * ends in onError with the generic undefined-error string.
 */
package app.user

import app.api.ApiClient
import app.auth2.TokenUtil
import app.challenge.ChallengeUtils
import app.database.UserSession
import app.settings.AppSettings
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.AuthByRequestTokenRequest
import com.app.tgtg.model.remote.user.response.LoginResponse

suspend fun UserService.authByRequestTokenSuspend(
    onSuccess: (Boolean) -> Unit,
    onError: (Int) -> Unit,
    reqToken: String,
    reqSecret: String,
    verifier: String,
) {

    try {
        TokenUtil.validateToken()
        var apiClient = ApiClient.getInstance().apiService

        val request = AuthByRequestTokenRequest(
            requestToken = reqToken,
            requestTokenSecret = reqSecret,
            verifier = verifier
        )

        var loginResponse: LoginResponse
        try {
            loginResponse = apiClient.authByRequestToken(request)
        } catch (e: Exception) {
            if (ChallengeUtils.isHttpErrorWithCode(e, 401)) {
                val tokenExpired = TokenUtil.refreshToken()
                if (tokenExpired) {
                    // The client is read from ApiClient again so the retry uses the instance it
                    // holds after the refresh.
                    apiClient = ApiClient.getInstance().apiService
                    loginResponse = apiClient.authByRequestToken(request)
                } else throw e
            } else throw e
        }
        // When handleLogin returns false, neither callback runs.
        if(handleLogin(loginResponse)){
            UserSession.instance.userSettings!!.isUserEmailVerified = true
            val isEmailSignupOngoing = AppSettings.appsettings.getBoolean("emailSignupOngoing", false)
            onSuccess.invoke(isEmailSignupOngoing)
        }
    } catch (e: Exception) {
        onError.invoke(R.string.generic_err_undefined_error)
    }
}
