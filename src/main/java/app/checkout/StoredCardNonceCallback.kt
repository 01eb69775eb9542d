/*
 * Receives Braintree's tokenize result and turns a nonce into an authorization payload for the
 * fragment. The payload carries the nonce string together with the stored method's payment type
 * name and card identifier.
 */
package app.checkout

import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.braintreepayments.api.CardNonce
import com.braintreepayments.api.CardTokenizeCallback

/**
 * The answer of Braintree to a stored card tokenized with the CVC typed into the CVC sheet: its
 * nonce pays the order with the stored method; a failure is shown on the payment screen.
 */
internal class StoredCardNonceCallback(
    private val methods: PaymentMethods,
    private val fragment: CheckoutFragment
) : CardTokenizeCallback {
    override fun onResult(cardNonce: CardNonce?, error: Exception?) {
        if (cardNonce == null) {
            // A null nonce with a null error still reports a failure, as an IllegalStateException,
            // so the screen always gets one of the two outcomes.
            fragment.handleError(error ?: IllegalStateException("No card nonce"))
            return
        }
        // A null paymentType gives a null deduction type rather than a failure.
        fragment.authorizePayment(
            AuthorizationPayload(
                deductionPaymentType = methods.paymentType?.name,
                platformId = "braintreeAuthorizationPayload",
                paymentMethodId = cardNonce.string,
                cardIdentifier = methods.cardIdentifier
            )
        )
    }
}
