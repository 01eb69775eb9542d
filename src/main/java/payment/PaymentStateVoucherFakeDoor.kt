/*
 * Voucher payment state holding a PaymentMethods value. The value is serialized directly, without
 * @Contextual, so that type must be serializable itself.
 */
package payment

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.app.tgtg.activities.checkout.PaymentState.Voucher.FakeDoor")
internal class PaymentStateVoucherFakeDoor(
    val method: PaymentMethods
) : PaymentState()
