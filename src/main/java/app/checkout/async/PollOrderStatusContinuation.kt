/*
 * Thin suspending wrapper that forwards an order id, possibly null, to pollOrderStatus and returns
 * its Boolean unchanged.
 */
package app.checkout.async

import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel

/**
 * Coroutine driver for PaymentViewModel.pollOrderStatus(orderId).
 */
internal class PollOrderStatusContinuation(
    private val viewModel: PaymentViewModel
) {
    suspend fun invoke(
        orderId: String?
    ): Boolean {
        return viewModel.pollOrderStatus(orderId)
    }
}
