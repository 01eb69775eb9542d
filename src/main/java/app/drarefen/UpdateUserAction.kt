/*
 * Saves a new phone prefix and number for the cached user and returns whether the server accepted
 * them. The values are put on the cached user, the token is checked, and the user is sent. On a
 * 401 the token is refreshed and the send is tried once more. Any failure restores the old values,
 * shows the error on the given activity and returns false.
 */
package app.drarefen

import app.api.ApiClient
import app.auth2.TokenUtil
import app.auth2.showErrorOnMainThread
import app.database.UserSession
import network.isHttpErrorWithCode

import java.net.HttpURLConnection

suspend fun updateUserAction(
    newPhoneCountryCode: String,
    newPhoneNumber: String,
    model: DrareFenModel
): Boolean {
    // The old values are kept so that a failure can put them back.
    val user = UserSession.instance.user
    val oldPhoneCountryCode = user.phoneCountryCode
    val oldPhoneNumber = user.phoneNumber

    return try {
        // The new values are set on the cached user first because updateUser sends
        // UserSession.getUser().
        user.phoneCountryCode = newPhoneCountryCode
        user.phoneNumber = newPhoneNumber

        TokenUtil.instance.validateToken()

        try {
            // The client is created here if none exists yet.
            if (ApiClient.instance == null) ApiClient.instance = ApiClient(true)
            val user = ApiClient.instance!!.apiService.updateUser(
                UserSession.instance.user
            )
            // The server's reply replaces the cached user.
            UserSession.instance.setUser(user)
            true
        } catch (e: Exception) {
            // Only an HTTP 401 leads to a token refresh. Every other error goes to the outer
            // catch.
            if (!isHttpErrorWithCode(e, HttpURLConnection.HTTP_UNAUTHORIZED)) {
                throw e
            } else if (TokenUtil.instance.refreshToken()) {
                // Retry after a successful token refresh
                if (ApiClient.instance == null) ApiClient.instance = ApiClient(true)
                // Only one retry is made. An error here goes straight to the outer catch.
                val user = ApiClient.instance!!.apiService.updateUser(
                    UserSession.instance.user
                )
                UserSession.instance.setUser(user)
                true
            } else {
                // A failed refresh is treated like any other failure.
                throw e
            }
        }
    } catch (e: Throwable) {
        // Restored for every failure, including token validation and refresh errors.
        user.phoneCountryCode = oldPhoneCountryCode
        user.phoneNumber = oldPhoneNumber
        showErrorOnMainThread(model.activity, e)
        false
    }
}
