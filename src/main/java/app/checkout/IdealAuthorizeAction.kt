/*
 * On tap, builds an authorization request from an Adyen iDEAL component's state. The selected
 * payment method details are serialized to a JSON string, tagged with the flow's payment type name
 * and passed to the fragment's authorizePayment.
 */
package app.checkout

import android.view.View
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.IdealPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

internal class IdealAuthorizeAction(
    private val fragment: CheckoutFragment,
    private val state: GenericComponentState<IdealPaymentMethod>
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.clearErrors()
        val data = PaymentMethodDetails.SERIALIZER
            .serialize(state.data.paymentMethod!!)
            .toString()
        // The !! here means a missing payment method list or type throws, instead of sending null.
        val paymentType = fragment.paymentFlow.paymentMethods?.paymentType!!.name
        val payload = AuthorizationPayload(
            deductionPaymentType = paymentType,
            platformId = "adyenAuthorizationPayload",
            purchaseData = data
        )
        fragment.authorizePayment(payload)
    }
}
