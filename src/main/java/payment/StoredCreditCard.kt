/*
 * A serializable payment state holding a stored card's PaymentMethods, written under a fixed
 * serial name.
 */
package payment

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Braintree.StoredCreditCard")
class StoredCreditCard(val method: PaymentMethods) : PaymentState()
