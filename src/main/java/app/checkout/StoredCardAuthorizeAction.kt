/*
 * Authorizes an Adyen card payment from the component's state. The card details are serialized to
 * JSON and sent with the payment type name, when known, through the fragment's authorizePayment.
 */
package app.checkout

import android.view.View
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardComponentState
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

internal class StoredCardAuthorizeAction(
    private val fragment: CheckoutFragment,
    private val state: CardComponentState,
    private val component: CardComponent
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.clearErrors()
        val data = PaymentMethodDetails.SERIALIZER
            .serialize(state.data.paymentMethod!!)
            .toString()
        val paymentType = fragment.paymentFlow.paymentMethods?.paymentType?.name
        val payload = AuthorizationPayload(
            savePaymentMethod = state.data.isStorePaymentMethodEnable || component.isStoredPaymentMethod(),
            deductionPaymentType = paymentType,
            platformId = "adyenAuthorizationPayload",
            purchaseData = data
        )
        fragment.authorizePayment(payload)
    }
}
