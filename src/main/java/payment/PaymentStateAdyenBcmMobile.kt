/*
 * Payment state subtype holding a plain String payload, encoded under the serial name given below.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.app.tgtg.activities.checkout.PaymentState.Adyen.BcmMobile")
internal class PaymentStateAdyenBcmMobile(
    val payload: String
) : PaymentState()
