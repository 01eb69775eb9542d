/*
 * Serializable PaymentState variant that carries the Swish payload string.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Swish")
class AdyenSwish(
    val payload: String,
) : PaymentState()
