/*
 * Payment state subtype carrying an Adyen PaymentMethod that is serialized through a contextual
 * serializer.
 */
package payment

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name, not the Kotlin class name, marks this subtype in polymorphic output, so
 * changing it stops stored states from decoding.
 */
@Serializable
@SerialName(value = "com.app.tgtg.activities.checkout.PaymentState.Adyen.CreditCard")
internal class PaymentStateAdyenCreditCard(
    @Contextual val method: PaymentMethod
) : PaymentState()
