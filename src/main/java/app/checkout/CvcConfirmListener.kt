/*
 * Handles the CVC prompt for a stored card. An entered CVC goes into a Braintree Card, which is
 * tokenized through a new CardClient stored on the fragment, and StoredCardNonceCallback receives
 * the result. Cancelling shows the fragment's cancel dialog.
 */
package app.checkout

import android.text.TextUtils
import app.bottomsheet.CvcBottomSheet
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.braintreepayments.api.CardClient
import com.braintreepayments.api.Card

internal class CvcConfirmListener(
        val fragment: PaymentMethodsFragment,
        val paymentMethods: PaymentMethods
) : CvcBottomSheet.CvcListener {

    override fun onCvcEntered(cvc: String) {
        val cardRequest = Card()
        // An empty CVC is sent as a null cvv rather than as an empty string.
        if (TextUtils.isEmpty(cvc)) {
            cardRequest.cvv = null
        } else {
            cardRequest.cvv = cvc
        }
        fragment.brainTreeRequest = CardClient(fragment.brainTreeClient)
        val request = fragment.brainTreeRequest!!
        request.tokenize(cardRequest, StoredCardNonceCallback(paymentMethods, fragment))
    }

    override fun onCancel() = fragment.showCancelDialog()
}
