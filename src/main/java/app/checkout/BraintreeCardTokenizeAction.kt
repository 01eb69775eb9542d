/*
 * On tap, copies the Braintree card form into a Card request and tokenizes it. Each tap creates a
 * new CardClient from the fragment's Braintree client and stores it on the fragment. The result
 * goes to an ActionCallbackDispatcher bound to the fragment with the value 3.
 */
package app.checkout

import android.text.TextUtils
import android.view.View
import com.adyen.checkout.card.ActionCallbackDispatcher
import com.braintreepayments.api.CardClient
import com.braintreepayments.api.Card
import com.braintreepayments.cardform.view.CardForm

internal class BraintreeCardTokenizeAction(
    private val fragment: CheckoutFragment,
    private val form: CardForm
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.clearErrors()
        val cardRequest = Card()

        val cardNumber = form.cardNumber
        // Empty fields are set to null explicitly, so blank input is not sent as an empty string.
        if (TextUtils.isEmpty(cardNumber)) {
            cardRequest.number = null
        } else {
            cardRequest.number = cardNumber
        }

        val expirationDate = form.expirationMonth + "/" + form.expirationYear
        if (TextUtils.isEmpty(expirationDate)) {
            cardRequest.expirationMonth = null
            cardRequest.expirationYear = null
        } else {
            // Splitting on "/" gets the two parts back. For example, month "07" and year "27" join
            // to "07/27" and split into "07" and "27". The year is set only when a second part
            // exists.
            val split = expirationDate.split("/")
            cardRequest.expirationMonth = split[0]
            if (split.size > 1) cardRequest.expirationYear = split[1]
        }

        val cvv = form.cvv
        if (TextUtils.isEmpty(cvv)) {
            cardRequest.cvv = null
        } else {
            cardRequest.cvv = cvv
        }

        fragment.cardClient = CardClient(fragment.brainTreeClient)
        val cardClient = fragment.cardClient!!
        cardClient.tokenize(cardRequest, ActionCallbackDispatcher(fragment, 3))
    }
}
