/*
 * Resets the view model's payment state before retrying payment with the captured token.
 */
package app.checkout

internal class PaymentRetryAction(
    private val fragment: CheckoutFragment,
    private val token: String
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.resetPaymentState()
        fragment.retryPayment(token)
    }
}
