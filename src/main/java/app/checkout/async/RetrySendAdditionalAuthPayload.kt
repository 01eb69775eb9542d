/*
 * Resends an additional authorization payload for an order after a pause, then checks payment
 * status and order status through the view model and completes the payment only when both pass.
 * The processing flag is cleared for the wait and send and set again afterwards on both paths. Any
 * exception is posted to the view model's error stream. Each outcome is logged with the current
 * order id.
 */
package app.checkout.async

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.order.AuthorizationPayload
import kotlinx.coroutines.delay
import payment.PaymentStateFailThrown

internal suspend inline fun retrySendAdditionalAuthPayload(
    viewModel: PaymentViewModel,
    orderId: String,
    authToken: String,
    authPayload: AuthorizationPayload,
) {
    try {
        viewModel.isProcessing = false
        // Fixed 2.5 second pause before the resend.
        delay(2_500L)
        val response = viewModel.paymentRepository.sendAdditionalAuthPayload(
            orderId = orderId,
            authorizationId = authToken,
            authorizationPayload = authPayload,
        )

        viewModel.isProcessing = true

        if (viewModel.checkPaymentStatus(response.paymentId)) {
            if (authPayload.savePaymentMethod) {
                // The non-null assertion throws if the response lacks a payment id, and the catch
                // below reports that as a failure.
                viewModel.biometricsResponse = viewModel.paymentRepository.getBioData(response.paymentId!!)
            }

            if (viewModel.checkOrderStatus(response.orderId)) {
                viewModel.onPaymentCompleted(response.orderId)
            }
        }

        // Success is logged even when a status check returns false, because only exceptions reach
        // the failure branch.
        AnalyticsManager.trackEventWithValue(
            event = AnalyticsEvent.DEBUG_PAY_ADDITIONAL_DATA_RETRY_SENT_SUCCESS,
            key = "Order_Id",
            value = viewModel.currentOrderId.orEmpty(),
        )
    } catch (e: Exception) {
        viewModel.isProcessing = true
        viewModel.errors().postValue(PaymentStateFailThrown(e))

        AnalyticsManager.trackEventWithValue(
            event = AnalyticsEvent.DEBUG_PAY_ADDITIONAL_DATA_RETRY_SENT_FAILURE,
            key = "Order_Id",
            value = viewModel.currentOrderId.orEmpty(),
        )
    }
}
