/*
 * Runs as a no-argument function when the popup is dismissed: it clears the view model's payment
 * state first, then turns off the fragment's processing flag.
 */
package app.checkout

/**
 * OK on the popup of an unexpected payment failure: the failed attempt is forgotten so the user
 * can pay again from the payment screen.
 */
internal class GenericErrorPopupListener(
    private val fragment: CheckoutFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.resetPaymentState()
        fragment.setProcessing(false)
    }
}
