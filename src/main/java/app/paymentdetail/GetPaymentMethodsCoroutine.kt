/*
 * Fetches the user's payment methods after validating the token and, on a 401, refreshes the token
 * once and retries. A non-null list replaces the view model's paymentMethods value. A null list or
 * any exception leaves the current value unchanged, because the outer catch discards the error
 * without posting anything.
 */
package app.paymentdetail

import app.api.ApiClient
import app.auth2.TokenUtil
import app.challenge.ChallengeUtils
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.payment.response.PaymentMethodsReponse

class GetPaymentMethodsCoroutine(
    private val viewModel: PaymentDetailViewModel,
    private val request: PaymentMethodsRequest
) {

    suspend fun run() {
        try {
            TokenUtil.getInstance().validateToken()

            // On 401 the token is refreshed once and the request retried
            val reponse: PaymentMethodsReponse = try {
                ApiClient.getInstance().apiService.getPaymentMethods(request)
            } catch (e: Exception) {
                if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.getInstance().refreshToken()) {
                    ApiClient.getInstance().apiService.getPaymentMethods(request)
                } else {
                    throw e
                }
            }

            // When the response omits the list, this check keeps the previous list shown.
            if (reponse.paymentMethods != null) {
                viewModel.paymentMethods.value = reponse.paymentMethods!!
            }
        } catch (ignored: Exception) {
        }
    }
}
