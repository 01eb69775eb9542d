/*
 * Deletes a saved payment card through the API and reports the outcome to the view model as a
 * (success, position) pair. The pair goes to dialog events for a primary card and to toast events
 * otherwise. After any response it clears the card's stored identifier, type and alias, then
 * removes the Android Keystore entry named by the card identifier. A failure in either stage posts
 * a false pair for the same position.
 */
package app.paymentdetail

import app.api.ApiClient
import app.auth2.TokenUtil
import app.challenge.ChallengeUtils
import app.settings.AppSettings2
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import com.app.tgtg.model.remote.payment.response.DeleteCardResponse
import java.security.KeyStore

class DeleteCardCoroutine(
    private val isPrimary: Boolean,
    private val viewModel: PaymentDetailViewModel,
    private val position: Int,
    private val request: DeleteCardRequest
) {

    suspend fun run() {
        val cardIdentifier = request.cardIdentifier

        try {
            TokenUtil.getInstance().validateToken()

            // On 401 the token is refreshed once and the request retried
            val response: DeleteCardResponse = try {
                ApiClient.getInstance().apiService.deleteSavedCard(request)
            } catch (e: Exception) {
                if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.getInstance().refreshToken()) {
                    ApiClient.getInstance().apiService.deleteSavedCard(request)
                } else {
                    throw e
                }
            }

            // The match ignores case, so "SUCCESS" counts as success. Any other value, such as
            // "error", posts false, but the settings cleanup below still runs.
            val isSuccess = response.result.equals("success", ignoreCase = true)
            val result = Pair(isSuccess, position)
            
            if (isPrimary) {
                viewModel.dialogEvents.value = result
            } else {
                viewModel.toastEvents.value = result
            }

            AppSettings2.getInstance().apply {
                // The identifier is asserted non-null here. A null one throws, and the outer catch
                // then posts a false result.
                clearCardIdentifier(cardIdentifier!!)
                clearCardType(cardIdentifier)
                clearCardAlias(cardIdentifier)
            }

            viewModel.biometrics.storeToken(request.cardIdentifier!!)

        } catch (e: Exception) {
            handleFailure(e)
            // Returning here skips the keystore removal below.
            return
        }

        try {
            val ks = KeyStore.getInstance("AndroidKeyStore")
            // load(null) must come before deleteEntry, because the Android keystore takes no
            // stream or password.
            ks.load(null)
            ks.deleteEntry(request.cardIdentifier)
        } catch (e: Exception) {
            handleFailure(e)
        }
    }

    private fun handleFailure(e: Exception) {
        // Only the non-primary path passes the exception to ErrorReporter listeners.
        if (isPrimary) {
            viewModel.dialogEvents.value = Pair(false, position)
        } else {
            ErrorReporter.notifyListeners(e)
            viewModel.toastEvents.value = Pair(false, position)
        }
    }
}
