/*
 * Logs in with a direct web-to-app token and a user id, retrying once after a token refresh when
 * the first call fails with HTTP 401. onSuccess runs only when handleLogin accepts the response,
 * and any exception ends in onError with the generic undefined-error string. PartnerLoginCoroutine
 * wraps the same call as a suspend block on a CoroutineScope.
 */
package app.user

import app.api.ApiClient
import app.auth2.TokenUtil
import app.challenge.ChallengeUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.DirectWebToAppLoginRequest
import com.app.tgtg.model.remote.user.response.LoginResponse
import kotlinx.coroutines.CoroutineScope

suspend fun UserService.partnerLoginCoroutine(
    onSuccess: () -> Unit,
    onError: (Int) -> Unit,
    token: String,
    userId: String?
) {
    try {
        TokenUtil.validateToken()

        var apiClient = ApiClient.getInstance()

        val request = DirectWebToAppLoginRequest(
            directWebToAppLoginToken = token,
            userId = requireNotNull(userId)
        )
        var response: LoginResponse

        try {
            response = apiClient.apiService.loginByDirectWebToApp(request)
        } catch (e: Exception) {
            if (ChallengeUtils.isHttpErrorWithCode(e, 401)) {
                val tokenExpired = TokenUtil.refreshToken()

                if (tokenExpired) {
                    // The client is fetched again so the retry uses the instance ApiClient holds
                    // after the refresh.
                    apiClient = ApiClient.getInstance()
                    response = apiClient.apiService.loginByDirectWebToApp(request)
                } else {
                    throw e
                }
            } else {
                throw e
            }
        }

        if(handleLogin(response)){
            onSuccess.invoke()
        }

    } catch (e: Exception) {
        onError.invoke(R.string.generic_err_undefined_error)
    }

}

/** The partner login as a block for UserService.launch (DeepLinkActivity "partnerlogin"). */
@Suppress("FunctionName")
fun PartnerLoginCoroutine(
    userService: UserService,
    onSuccess: () -> Unit,
    onError: (Int) -> Unit,
    authToken: String,
    userId: String?
): suspend CoroutineScope.() -> Unit = {
    userService.partnerLoginCoroutine(onSuccess, onError, authToken, userId)
}
