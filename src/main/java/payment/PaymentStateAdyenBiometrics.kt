/*
 * Payment state subtype holding a PaymentMethods value, which has no @Contextual, so it needs a
 * serializer at compile time.
 */
package payment

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.app.tgtg.activities.checkout.PaymentState.Adyen.Biometrics")
internal class PaymentStateAdyenBiometrics(
    val method: PaymentMethods
) : PaymentState()
