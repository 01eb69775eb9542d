/*
 * Loads the payment methods for the current item, keeps the response on the view model, extracts
 * the Braintree client token and notifies observers. Without an item it returns at once. The token
 * check and the single 401 refresh-and-retry match createOrder. The response and token are
 * assigned before either event is posted, so observers reacting to the loaded event see both
 * fields already set.
 */
package app.checkout.async

import app.api.ApiClient
import app.auth2.TokenUtil
import app.challenge.ChallengeUtils
import app.payment.PaymentHelper
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.payment.response.PaymentMethodsReponse

internal suspend fun EmbeddedCheckoutViewModel.fetchPaymentMethods() {
    if (getItem() == null) return

    try {
        TokenUtil.validateToken()
        val payments = try {
            requestPaymentMethods()
        } catch (error: Exception) {
            // On 401 the token is refreshed once and the request retried.
            if (!ChallengeUtils.isHttpErrorWithCode(error, 401) ||
                !TokenUtil.refreshToken()
            ) {
                throw error
            }
            requestPaymentMethods()
        }

        paymentMethodsResponse = payments
        // Collected but not used further.
        val paymentTypes = emptyList<PaymentType>().toMutableList()
        paymentMethodsResponse?.paymentMethods?.forEach { method ->
            method.paymentType?.let { paymentTypes.add(it) }
        }

        // The token comes from the first provider entry equal to "BRAINTREE", and it is null when
        // there is no such entry or any link in the chain is null.
        brainTreeClientToken = paymentMethodsResponse
            ?.providerResponse
            ?.firstOrNull { it.provider == "BRAINTREE" }
            ?.brainTreeToken
            ?.token

        paymentMethodsResponse?.let { response ->
            paymentMethodsEvent.value.postValue(response.paymentMethods)
        }
        // The loaded flag is posted even when there is no response to emit; after an error only
        // the error event fires.
        paymentMethodsLoadedEvent.value.postValue(true)
    } catch (throwable: Throwable) {
        getErrorEvent().setValue(throwable)
    }
}

/**
 * The itemId assertion throws if the item lacks an id, and the caller's catch reports this as an
 * error.
 */
private suspend fun EmbeddedCheckoutViewModel.requestPaymentMethods(): PaymentMethodsReponse {
    return ApiClient.getInstance().apiService.getPaymentMethodsForItem(
        getItem()?.information?.itemId!!,
        PaymentHelper.createPaymentMethodsRequest(),
    )
}
