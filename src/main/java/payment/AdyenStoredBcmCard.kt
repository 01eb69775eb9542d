/*
 * Serializable PaymentState variant that carries the PaymentMethods value for a stored Bcm card.
 */
package payment

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.StoredBcmCard")
class AdyenStoredBcmCard(
    val method: PaymentMethods,
) : PaymentState()
