package app.payment

import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequestItem

/** Requests about the ways to pay for an item. */
object PaymentHelper {
    /**
     * The payment types this app can pay an item with, per provider: Adyen's cards, Google Pay, Bancontact, iDEAL,
     * BLIK and MB WAY, and Braintree's cards and PayPal.
     */
    fun createPaymentMethodsRequest(): PaymentMethodsRequest =
        PaymentMethodsRequest(
            arrayListOf(
                PaymentMethodsRequestItem(
                    "ADYEN",
                    listOf(PaymentType.CREDITCARD, PaymentType.GOOGLEPAY, PaymentType.BCMCCARD, PaymentType.IDEAL, PaymentType.BLIK, PaymentType.MBWAY).map { it.name }
                ),
                PaymentMethodsRequestItem("BRAINTREE", listOf(PaymentType.CREDITCARD.name, PaymentType.PAYPAL.name))
            )
        )
}
