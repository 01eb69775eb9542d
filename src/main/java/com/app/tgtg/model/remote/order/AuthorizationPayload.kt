package com.app.tgtg.model.remote.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the payment provider's SDK produced to authorize a payment, sent to the server with the
 * payment or as an additional authorization. platformId names the kind of payload
 * ("adyenAuthorizationPayload", "adyenAdditionalAuthorizationPayload",
 * "braintreeAuthorizationPayload"); purchaseData is Adyen's payment data as JSON, details and
 * paymentData the result of an Adyen action, paymentMethodId Braintree's nonce;
 * deductionPaymentType is the name of the PaymentType paid with.
 */
@Serializable
data class AuthorizationPayload(
    @SerialName("use_bcmc")
    val useBcmc: Boolean? = null,
    @SerialName("stored_payment_method_id")
    val storedPaymentMethodId: String? = null,
    @SerialName("save_payment_method")
    val savePaymentMethod: Boolean = false,
    @SerialName("payment_type")
    val deductionPaymentType: String? = null,
    @SerialName("type")
    val platformId: String,
    @SerialName("payload")
    val purchaseData: String? = null,
    @SerialName("details")
    val details: String? = null,
    @SerialName("payment_data")
    val paymentData: String? = null,
    @SerialName("payment_method_nonce")
    val paymentMethodId: String? = null,
    @SerialName("card_identifier")
    val cardIdentifier: String? = null
)
