/*
 * Data-free singleton voucher state. When encoded, only its serial name identifies it.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.app.tgtg.activities.checkout.PaymentState.Voucher.FakeDoorAdditionalAuth")
internal object PaymentStateVoucherFakeDoorAdditionalAuth : PaymentState()
