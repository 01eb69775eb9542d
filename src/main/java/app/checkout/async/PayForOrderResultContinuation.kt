package app.checkout.async

import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.response.PaymentResponse
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.response.BiometricsResponse
import kotlinx.coroutines.CancellationException
import payment.PaymentStateFailThrown

/**
 * Pays for an order, then resolves the outcome through status polling; an exception ends the
 * payment as failed.
 */
internal class PayForOrderResultContinuation(
    private val model: PaymentViewModel,
    private val orderId: String,
    private val payload: AuthorizationPayload,
    private val methods: PaymentMethods,
    private val limit: Long
) {
    suspend operator fun invoke() {
        try {
            // Throws NullPointerException when token() is null, which the catch below reports, so
            // no payment is attempted.
            val result: PaymentResponse = model.api.payForOrder(orderId, payload, methods, model.token()!!)

            val paymentId = result.paymentId
            if (paymentId != null) {
                model.savedStateHandle["paymentId"] = paymentId
                // Runs before the state check, so finishPayment is called even for orders already
                // authorized.
                model.finishPayment(limit, methods, orderId, paymentId, false)
            }

            // These three states count as done; orderId must then be non-null or the catch reports
            // the failure.
            if (result.state == OrderState.AUTHORIZED ||
                result.state == OrderState.CAPTURED ||
                result.state == OrderState.REDEEMED
            ) {
                model.onOrderCompleted(result.orderId!!)
                return
            }

            val resultPaymentId = result.paymentId
            // Without a payment id there is nothing to poll, so processing ends silently.
            if (resultPaymentId.isNullOrEmpty()) {
                return
            }

            model.savedStateHandle["paymentId"] = resultPaymentId

            val statusComplete = model.getPaymentStatus(result.paymentId)
            if (!statusComplete) return

            // User opted to save a card for biometric use — fetch providerId
            if (payload.savePaymentMethod) {
                // Runs only after payment status reports complete, and before order polling.
                val bioResponse: BiometricsResponse = model.api.getBioData(result.paymentId!!)
                model.biometricsResponse = bioResponse
            }

            val orderComplete = model.pollOrderStatus(result.orderId)
            if (!orderComplete) return

            model.onOrderCompleted(result.orderId!!)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            model.paymentState.postValue(PaymentStateFailThrown(e))
        }
    }
}
