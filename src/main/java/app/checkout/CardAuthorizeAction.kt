/*
 * On tap, turns an Adyen card component's state into an authorization payload. The card details
 * are serialized to JSON and sent with the payment type name, when known, and the save-card
 * checkbox choice. The payload then goes to the fragment's authorizePayment.
 */
package app.checkout

import android.view.View
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.CardPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

internal class CardAuthorizeAction(
    private val fragment: CheckoutFragment,
    private val state: GenericComponentState<CardPaymentMethod>
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.clearErrors()
        val data = PaymentMethodDetails.SERIALIZER
            .serialize(state.data.paymentMethod!!)
            .toString()
        // The safe calls leave the payment type null, rather than throwing, when the flow has no
        // payment methods or no type.
        val paymentType = fragment.paymentFlow.paymentMethods?.paymentType?.name
        val payload = AuthorizationPayload(
            savePaymentMethod = fragment.binding!!.saveCardCheckbox.isChecked,
            deductionPaymentType = paymentType,
            platformId = "adyenAuthorizationPayload",
            purchaseData = data
        )
        fragment.authorizePayment(payload)
    }
}
