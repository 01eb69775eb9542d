/*
 * Holds a Sofort payload string as a PaymentState subtype, encoded under a fixed serial name.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Sofort")
class Sofort(val payload: String) : PaymentState()
