/*
 * Singleton failure state for a timeout. It carries no data beyond its serial name.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.app.tgtg.activities.checkout.PaymentState.Fail.TimeOut")
internal object PaymentStateFailTimeOut : PaymentState()
