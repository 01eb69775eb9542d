/*
 * Creates an order for the view model's item and selected quantity, then either starts polling for
 * it or publishes the response state. The token is validated first. A 401 triggers one refresh and
 * one retry, and a second failure is not caught by the inner block. If the state is SUCCESS and
 * the response carries an order id, the id is written to savedStateHandle under "orderId" and read
 * back before pollCreateOrder runs. Every other outcome goes to createOrderState, and any
 * throwable goes to the error event.
 */
package app.checkout.async

import app.api.ApiClient
import app.auth2.TokenUtil
import app.challenge.ChallengeUtils
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.response.CreateOrderResponse

internal suspend fun EmbeddedCheckoutViewModel.createOrder(retryThreeDSecure: Boolean) {
    try {
        TokenUtil.validateToken()
        val response = try {
            requestCreateOrder()
        } catch (error: Exception) {
            // On 401 the token is refreshed once and the request retried.
            if (!ChallengeUtils.isHttpErrorWithCode(error, 401) ||
                !TokenUtil.refreshToken()
            ) {
                throw error
            }
            requestCreateOrder()
        }

        when (response.state) {
            CreateOrderResponse.CreateOrderState.SUCCESS -> {
                // A SUCCESS response with no order or no orderId reaches the run branch and is
                // posted like any other state.
                response.order?.orderId?.let { orderId ->
                    savedStateHandle.set("orderId", response.order?.orderId)
                    // The id passed to polling is read back from savedStateHandle, so polling gets
                    // the saved value.
                    val storedOrderId = savedStateHandle.get<String>("orderId")
                    pollCreateOrder(retryThreeDSecure, storedOrderId!!)
                } ?: run {
                    createOrderState.postValue(response.state)
                }
            }
            else -> createOrderState.postValue(response.state)
        }
    } catch (throwable: Throwable) {
        // This also catches the null assertions here and in requestCreateOrder, for example when
        // there is no item or no itemId.
        getErrorEvent().setValue(throwable)
    }
}

private suspend fun EmbeddedCheckoutViewModel.requestCreateOrder(): CreateOrderResponse {
    return ApiClient.getInstance().apiService.createOrder(
        getItem()?.information?.itemId!!,
        CreateOrderRequest(
            selectedQuantity
        )
    )
}
