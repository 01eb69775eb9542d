/*
 * Data-free singleton failure state for a user abort, encoded only by its serial name.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.app.tgtg.activities.checkout.PaymentState.Fail.UserAbort")
internal object PaymentStateFailUserAbort : PaymentState()
