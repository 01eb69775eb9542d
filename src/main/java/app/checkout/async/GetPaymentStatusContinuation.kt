/*
 * Thin suspending wrapper that forwards a payment id to PaymentViewModel.getPaymentStatus and
 * returns its Boolean unchanged.
 */
package app.checkout.async

import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel

/**
 * Coroutine driver for PaymentViewModel.getPaymentStatus(paymentId).
 */
internal class GetPaymentStatusContinuation(
    private val viewModel: PaymentViewModel
) {
    suspend operator fun invoke(
        paymentId: String?
    ): Boolean {
        return viewModel.getPaymentStatus(paymentId)
    }
}
