/*
 * Payment state subtype that holds an Adyen PaymentMethod. @Contextual means its serializer is
 * looked up in the SerializersModule at runtime, so one must be registered there.
 */
package payment

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.app.tgtg.activities.checkout.PaymentState.Adyen.BcmCard")
internal class PaymentStateAdyenBcmCard(
    @Contextual val method: PaymentMethod
) : PaymentState()
