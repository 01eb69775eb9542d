/*
 * Holds a PayPal payload string as a PaymentState subtype, so no contextual serializer is needed.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.PayPal")
class PayPal(val payload: String) : PaymentState()
