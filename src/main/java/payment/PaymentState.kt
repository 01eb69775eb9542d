package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The state of a checkout payment. Stored as JSON in Room `paymentdata` (PaymentDataDao) so that a
 * redirect payment can be resumed; every subtype in this package carries its own serial name.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState")
sealed class PaymentState {

    /** The order [orderId] is paid: its confirmation is shown. */
    @Serializable
    @SerialName("com.app.tgtg.activities.checkout.PaymentState.OrderConfirmed")
    class OrderConfirmed(val orderId: String) : PaymentState()
}
