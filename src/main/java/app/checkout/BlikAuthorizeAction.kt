/*
 * When a view is tapped, builds an authorization request from an Adyen BLIK component's state. The
 * payment method details are serialized to a JSON string, tagged with the flow's payment type name
 * and passed to the fragment's authorizePayment.
 */
package app.checkout

import android.view.View
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.BlikPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

internal class BlikAuthorizeAction(
    private val fragment: CheckoutFragment,
    private val state: GenericComponentState<BlikPaymentMethod>
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.clearErrors()
        val data = PaymentMethodDetails.SERIALIZER
            .serialize(state.data.paymentMethod!!)
            .toString()
        // The !! here means a missing payment method list or type throws, instead of sending null
        // as the card actions do.
        val paymentType = fragment.paymentFlow.paymentMethods?.paymentType!!.name
        val payload = AuthorizationPayload(
            deductionPaymentType = paymentType,
            platformId = "adyenAuthorizationPayload",
            purchaseData = data
        )
        fragment.authorizePayment(payload)
    }
}
