package app.checkout.async

import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel

/**
 * Coroutine driver for the first step of payForOrder.
 */
internal class PayForOrderContinuation(
    private val model: PaymentViewModel
) {
    /**
     * Only asks the user repository for impact data; no payment call happens here.
     */
    suspend fun invoke() {
        val userRepository = model.userRepository
        userRepository.getImpact()
    }
}
