package payment

import com.app.tgtg.model.remote.order.response.PaymentResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The server's answer about the payment under way ([status]) when it is not paid yet: it needs
 * an action of the user or it failed.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Update")
class PaymentStateUpdate(val status: PaymentResponse) : PaymentState()
