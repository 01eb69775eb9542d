/*
 * Serializable PaymentState variant that carries the Twint payload string.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Twint")
class AdyenTwint(
    val payload: String,
) : PaymentState()
