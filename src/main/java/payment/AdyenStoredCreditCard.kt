/*
 * Serializable PaymentState variant for a stored Adyen card; its @Contextual method field needs a
 * StoredPaymentMethod serializer registered at runtime.
 */
package payment

import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.StoredCreditCard")
class AdyenStoredCreditCard(
    @Contextual val method: StoredPaymentMethod,
) : PaymentState()
