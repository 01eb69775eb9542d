/*
 * Logs in with a third-party provider token and routes the outcome to listener callbacks. A
 * failure in the inner block is rethrown as an ApiException when ApiException.fromThrowable maps
 * it, and otherwise unchanged, so the outer catches pick the handler. Login failures pass the
 * access token to onErrorMessage, and other errors pass a string resource to onPositionChanged.
 */
package app.user

import app.api.ApiClient
import app.exceptions.ApiException
import app.listeners.LoginType
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.LoginByThirdPartyRequest

suspend fun loginByThirdPartySuspend(
    listener: UserService.UserServiceListener,
    loginByThirdPartyRequest: LoginByThirdPartyRequest,
    userService: UserService
) {

    try {
        try {
            val apiClient = ApiClient.getInstance()
            val loginResponse = apiClient.apiService.loginByThirdParty(loginByThirdPartyRequest)
            if(userService.handleLogin(loginResponse)) {
                // Any provider other than FACEBOOK is reported as a Google login.
                listener.onFavoriteToggled(
                    if (loginByThirdPartyRequest.provider == "FACEBOOK") LoginType.FACEBOOK_USER
                    else LoginType.GOOGLE_USER,
                    "None"
                )
            }
        } catch (t: Throwable) {
            // rethrow as ApiException when the failure can be mapped to one
            throw ApiException.fromThrowable(t) ?: t
        }
    } catch (e: ApiException) {
        if (e.message.contains("FAILED_LOGIN")) {
            listener.onErrorMessage(loginByThirdPartyRequest.accessToken)
        } else {
            listener.onPositionChanged(R.string.generic_error_servers_are_busy)
        }
    } catch (e: UserService.UserException) {
        // Code 20 takes the same path as a FAILED_LOGIN message.
        if (e.httpCode == 20) {
            listener.onErrorMessage(loginByThirdPartyRequest.accessToken)
        } else {
            listener.onPositionChanged(e.messageResId ?: R.string.generic_error_servers_are_busy)

        }
    } catch (t: Throwable) {
        listener.onPositionChanged(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
    }
}
