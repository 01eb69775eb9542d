package app.checkout

import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel

/** The token a payment of the payment screen is made with when no biometric prompt is shown. */
class BiometricHelper(private val viewModel: PaymentViewModel) {
    /** The provider token handed over by the checkout sheet; null without one. */
    val storedToken: String?
        get() = viewModel.token()
}
