/*
 * Serializable PaymentState variant for PayPal through Braintree that carries its PaymentMethods
 * value.
 */
package payment

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Braintree.PayPal")
class BraintreePayPal(
    val method: PaymentMethods,
) : PaymentState()
