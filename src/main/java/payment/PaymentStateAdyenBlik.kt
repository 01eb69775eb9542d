/*
 * Payment state subtype wrapping an Adyen PaymentMethod, whose @Contextual serializer must be
 * registered in the SerializersModule used to encode.
 */
package payment

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.app.tgtg.activities.checkout.PaymentState.Adyen.Blik")
internal class PaymentStateAdyenBlik(
    @Contextual val method: PaymentMethod
) : PaymentState()
