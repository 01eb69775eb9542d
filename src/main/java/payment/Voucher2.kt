/*
 * Holds the app's PaymentMethods as a voucher PaymentState subtype; since the field is not
 * @Contextual, PaymentMethods must have its own serializer at compile time.
 */
package payment

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Voucher.Voucher")
class Voucher(val method: PaymentMethods) : PaymentState()
