/*
 * Holds an iDEAL Adyen PaymentMethod as a PaymentState subtype; the @Contextual method is encoded
 * by a serializer registered at runtime.
 */
package payment

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Ideal")
class Ideal(@Contextual val method: PaymentMethod) : PaymentState()
