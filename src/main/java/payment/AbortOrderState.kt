package payment

import com.app.tgtg.model.remote.order.AbortState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The order under payment was aborted; [abortState] is the server's answer to the abort. */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Order.Abort")
class AbortOrderState(val abortState: AbortState?) : PaymentState()
