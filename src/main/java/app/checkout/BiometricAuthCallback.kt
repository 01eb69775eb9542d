/*
 * Handles the outcome of a biometric prompt during checkout. A successful scan pays through the
 * view model with the fragment's payment-flow token. Error code 13 falls back to selecting the
 * payment method, and any other error only ends the loading state.
 */
package app.checkout

import androidx.biometric.BiometricPrompt
import com.app.tgtg.model.remote.payment.PaymentMethods

internal class BiometricAuthCallback(
    private val fragment: CheckoutFragment,
    private val methods: PaymentMethods
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // Negative button clicked
        if (13 == errorCode) {
            fragment.viewModel.selectPaymentMethod(methods)
        } else {
            fragment.setLoading(false)
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        fragment.clearErrors()
        // Without a token there is nothing to pay with, so the fragment's biometric failure
        // handling runs instead.
        val token = fragment.paymentFlow.token
        if (token != null) {
            val paymentMethods = methods
            fragment.viewModel.payWithBiometrics(paymentMethods, fragment.amount, token)
        } else {
            fragment.onBiometricFailed()
        }
    }
}
