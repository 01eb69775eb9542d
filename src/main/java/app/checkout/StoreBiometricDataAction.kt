/*
 * Records the card from the last biometrics response in shared preferences, under the current
 * user, as stored without biometrics. It then retries payment with the captured token. If there is
 * no response, it sets a failed payment state instead, but the retry still runs.
 */
package app.checkout

import payment.PaymentStateFailThrown
import app.settings.AppSettings2
import app.database.UserSession

internal class StoreBiometricDataAction(
    private val fragment: CheckoutFragment,
    private val token: String
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val bioData = viewModel.biometricsResponse
        if (bioData == null) {
            viewModel.paymentState.value = PaymentStateFailThrown(Exception("BioData is null"))
        } else {
            val cardIdentifier = bioData.savedPaymentMethodIdentifier!!
            val userId = UserSession.instance.user.userId
            val storedCardIdentifiers = AppSettings2.getStoredCardIdentifiers()
            // Identifiers are kept as one comma-separated string. For example, stored "a" and "b"
            // plus "c" becomes "a,b,c", and with none stored the result is just "c".
            val updatedIdentifiers = if (storedCardIdentifiers.isNotEmpty()) {
                "${storedCardIdentifiers.joinToString(separator = ",")},$cardIdentifier"
            } else {
                cardIdentifier
            }
            AppSettings2.getSharedPreferences()
                .edit()
                .putString("${userId}_storeCardNoBio", updatedIdentifiers)
                .apply()
        }
        fragment.retryPayment(token)
    }
}
