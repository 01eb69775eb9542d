/*
 * Serializable PaymentState variant for a Braintree card; the SerialName string identifies it in
 * encoded data.
 */
package payment

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Braintree.CreditCard")
class BraintreeCreditCard(
    val method: PaymentMethods,
) : PaymentState()
