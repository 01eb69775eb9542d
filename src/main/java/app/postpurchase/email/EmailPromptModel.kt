/*
 * Sends the address the user typed as the order-confirmation email request for an order, after
 * checking the auth token. When the server answers unauthorized, it refreshes the token and
 * repeats the call once. Callers carry on after updateUser returns, whether or not the send
 * worked.
 */
package app.postpurchase.email

import android.app.Activity
import app.api.ApiClient
import app.auth2.TokenUtil
import app.auth2.showErrorOnMainThread
import app.challenge.ChallengeUtils
import com.app.tgtg.model.remote.order.request.OrderConfirmedEmailRequest
import java.net.HttpURLConnection
import kotlin.coroutines.cancellation.CancellationException

class EmailPromptModel(
    private val activity: Activity,
) : EmailPromptUpdater {

    /**
     * Errors never propagate: any failure, including token validation, is shown on the main thread
     * instead. Coroutine cancellation is passed on to the caller.
     */
    suspend fun updateUser(email: String, orderId: String) {
        try {
            TokenUtil.validateToken()

            try {
                ApiClient.getInstance()!!.apiService.sendOrderConfirmedEmail(orderId, OrderConfirmedEmailRequest(email))
            } catch (ex: Exception) {
                // Only an HTTP 401 gets the refresh-and-retry. Any other error, or a refresh that
                // fails, reaches the outer handler and is shown.
                if (!ChallengeUtils.isHttpErrorWithCode(ex, HttpURLConnection.HTTP_UNAUTHORIZED)) {
                    throw ex
                }

                if (TokenUtil.refreshToken()) {
                    ApiClient.getInstance()!!.apiService.sendOrderConfirmedEmail(orderId, OrderConfirmedEmailRequest(email))
                } else {
                    throw ex
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            activity.showErrorOnMainThread(e)
        }
    }
}
