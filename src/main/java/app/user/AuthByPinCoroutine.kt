/*
 * Verifies an emailed PIN for a polling session and, on success, completes login through
 * UserService. The token is validated first, then the PIN request runs, and a 401 leads to one
 * token refresh and a single retry. After a response, the user's email is marked verified and
 * handleLogin processes it. The emailSignupOngoing flag decides which callback hears about the
 * email-code login, and the flag is cleared. Any exception reports the email code error string.
 */
package app.user

import app.api.ApiClient
import app.auth2.TokenUtil
import app.database.UserSession
import app.listeners.LoginType
import app.settings.AppSettings2
import network.isHttpErrorWithCode
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.response.LoginResponse
import java.net.HttpURLConnection

internal suspend fun authByPinCoroutine(
    userService: UserService,
    callback: UserService.UserServiceListener,
    email: String?,
    pollingId: String?,
    pin: String?
) {

    val loginType = LoginType.EMAIL_USER
    try {
        TokenUtil.validateToken()
        // The request is wrapped in a lambda so the same call, including lazy client creation, can
        // be sent again after a refresh.
        val tryLogin: suspend () -> LoginResponse = {
            if (ApiClient.instance == null) {
                ApiClient.instance = ApiClient(true)
            }
            ApiClient.instance!!.apiService.authByRequestPin(
                data = AuthByRequestPinRequest(
                    email = email,
                    pollingId = pollingId,
                    pin = pin
                )
            )
        }
        val loginResponse =
            try {
                tryLogin()
            } catch (exception: Exception) {
                // It retries only once, and only when refreshToken reports success; a second
                // failure goes to the outer catch.
                if (exception.isHttpErrorWithCode(HttpURLConnection.HTTP_UNAUTHORIZED) && TokenUtil.refreshToken()) {
                    tryLogin()
                } else {
                    throw exception
                }
            }

        // This is set before handleLogin, so it stays true even if handleLogin returns false. A
        // null userSettings throws here and reports the code error.
        UserSession.instance.userSettings!!.isUserEmailVerified = true
        val success = userService.handleLogin(loginResponse)
        // When handleLogin returns false, no callback is sent.
        if (success) {
            val isEmailSignupOngoing = AppSettings2.appsettings
                .getBoolean("emailSignupOngoing", false)
            if (isEmailSignupOngoing) {
                AppSettings2.appsettings.edit()
                    .putBoolean("emailSignupOngoing", false).apply()
                callback.onItemUpdated(loginType, "Code")
            } else {
                callback.onFavoriteToggled(loginType, "Code")
            }
        }

    } catch (exception: Exception) {
        callback.onTotalChanged(R.string.email_login_code_error)
    }

}
