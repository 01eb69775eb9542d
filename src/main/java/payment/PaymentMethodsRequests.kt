package payment

import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequestItem

/**
 * The request for the user's saved payment methods: the card types that can be stored, with Adyen
 * (credit and Bancontact cards) and Braintree (credit card and PayPal).
 */
fun buildPaymentMethodsRequest(): PaymentMethodsRequest =
    PaymentMethodsRequest(
        arrayListOf(
            PaymentMethodsRequestItem("ADYEN", listOf(PaymentType.CREDITCARD.name, PaymentType.BCMCCARD.name)),
            PaymentMethodsRequestItem("BRAINTREE", listOf(PaymentType.CREDITCARD.name, PaymentType.PAYPAL.name))
        )
    )
