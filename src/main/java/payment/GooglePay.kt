/*
 * Holds a Google Pay Adyen PaymentMethod as a PaymentState subtype; the @Contextual method needs a
 * serializer registered in the serializers module at runtime.
 */
package payment

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name acts as the type discriminator in polymorphic encoding, so changing it stops
 * data encoded under the old name from decoding.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.GooglePay")
class GooglePay(@Contextual val method: PaymentMethod) : PaymentState()
