package app.checkout

import android.text.TextUtils
import android.view.View
import com.adyen.checkout.card.e_2
import com.braintreepayments.api.a0_2
import com.braintreepayments.api.y_2
import com.braintreepayments.api.z_2
import com.braintreepayments.cardform.view.CardForm

/**
 * Copies the CardForm fields into cardRequest and hands it to a fresh card client.
 */
internal class BraintreeCardTokenizeAction(
    private val fragment: CheckoutFragment,
    private val form: CardForm
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.clearErrors()
        val cardRequest = y_2()

        val cardNumber = form.cardNumber
        // Empty input is stored as null, never as an empty string.
        if (TextUtils.isEmpty(cardNumber)) {
            cardRequest.e = null
        } else {
            cardRequest.e = cardNumber
        }

        // Empty month and year give "/", which splits into two empty strings.
        val expirationDate = form.expirationMonth + "/" + form.expirationYear
        if (TextUtils.isEmpty(expirationDate)) {
            cardRequest.i = null
            cardRequest.j  = null
        } else {
            val split = expirationDate.split("/")
            cardRequest.i = split[0]
            // The second part is set only when the split yields it.
            if (split.size > 1) cardRequest.j = split[1]
        }

        val cvv = form.cvv
        if (TextUtils.isEmpty(cvv)) {
            cardRequest.h = null
        } else {
            cardRequest.h = cvv
        }

        // A new client replaces the previous one on every click.
        fragment.cardClient = a0_2(fragment.brainTreeClient)
        val cardClient = fragment.cardClient!!
        cardClient.a.b(z_2(cardClient, e_2(fragment, 3), cardRequest))
    }
}
