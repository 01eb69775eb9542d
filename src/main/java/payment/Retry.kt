/*
 * A PaymentState singleton with no data; as an object, each decode of its serial name yields the
 * same instance.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Retry")
object Retry : PaymentState()
