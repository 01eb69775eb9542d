package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The payment went through but no order is known to confirm: the payment screen closes. */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Finished")
object PaymentStateFinished : PaymentState()
