/*
 * Serializable PaymentState variant that carries the Vipps payload string.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Vipps")
class AdyenVipps(
    val payload: String,
) : PaymentState()
