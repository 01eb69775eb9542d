/*
 * Sends an email authentication request through the shared ApiClient and routes the returned state
 * to listener callbacks. A WAIT state stores the polling id and email in app settings before
 * reporting them. PARTNER reports the partner URL, TERMS triggers logout, and other states do
 * nothing. Failures are converted to ApiException where possible, so a TOO_MANY_REQUESTS code
 * triggers a refresh while other errors report a null message.
 */
package app.user

import android.util.Log
import app.api.ApiClient
import app.api.ApiService
import app.exceptions.ApiException
import app.settings.AppSettings2
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest

internal suspend fun authByEmailCoroutine(callback: UserService.UserServiceListener,authByRequestEmailRequest: EmailAuthenticateRequest) {
    try {
        try {
            // The client is created on first use, and the later !! depends on this step.
            if (ApiClient.instance == null) {
                ApiClient.instance = ApiClient(true)
            }

            val service: ApiService =
                ApiClient.instance!!.apiService

            val authResponse = service.authByEmail(authByRequestEmailRequest)

            Log.d("UserService", "authResponse.state: ${authResponse.state}")

            when (authResponse.state) {
                "WAIT" -> {
                    // Returning here skips both the settings write and the callback, so a WAIT
                    // state without a polling id reports nothing.
                    val pollingId = authResponse.pollingId ?: return
                    AppSettings2.appsettings.edit()
                        .putString("currentPollingId", pollingId)
                        .putString("currentPollingEmail", authByRequestEmailRequest.email).apply()
                    // The email is written to settings even when null, but the callback needs a
                    // non-null email, so a null email saves the id without notifying the listener.
                    val email = authByRequestEmailRequest.email ?: return
                    callback.onAddressSaved(pollingId, email)
                }
                "PARTNER" -> {
                    val partnerUrl = authResponse.partnerUrl ?: return
                    val email = authByRequestEmailRequest.email ?: return
                    callback.onCredentialsChanged(partnerUrl, email)
                }
                "TERMS" -> callback.onLogout()
                else -> {}
            }
        } catch (throwable: Throwable) {
            // Rethrow as ApiException when the failure maps to one
            throw ApiException.fromThrowable(throwable) ?: throwable
        }
    } catch (cause: ApiException) {
        // Any other ApiException error code reports a failure without a message.
        if (cause.errorCode == "TOO_MANY_REQUESTS") {
            callback.onRefresh()
        } else {
            callback.onTotalChanged(null)
        }
    } catch (exception: Exception) {
        // This is reached when the inner block rethrows something that is not an ApiException.
        // Throwables that are not Exceptions are not caught and propagate.
        callback.onTotalChanged(null)
    }
}
