package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The payment failed for [reason]: the server's failure reason ("DECLINED", "CARD_NOT_SUPPORTED",
 * "PAYMENT_METHOD_EXPIRED"...) or "TIME_OUT" when its status was not decided in time.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Fail.Reason")
class PaymentErrorState(val reason: String?) : PaymentState()
