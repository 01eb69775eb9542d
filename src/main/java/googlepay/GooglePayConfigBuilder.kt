package googlepay

import android.app.Activity
import androidx.fragment.app.Fragment
import app.adyen.AdyenSettings
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.googlepay.GooglePayConfiguration

/**
 * Builds the Adyen Google Pay configuration for a checkout screen.
 */
class GooglePayConfigBuilder(private val activity: Activity, fragment: Fragment) {

    /**
     * [existingPaymentMethodRequired]: Google Pay counts as available only when the user already
     * has a card in it (used for the availability check before showing the button).
     */
    fun build(amount: Amount, existingPaymentMethodRequired: Boolean): GooglePayConfiguration =
        GooglePayConfiguration.Builder(activity, AdyenSettings.clientKey())
            .setEnvironment(AdyenSettings.environment())
            .setAmount(amount)
            .setExistingPaymentMethodRequired(existingPaymentMethodRequired)
            .build()
}
