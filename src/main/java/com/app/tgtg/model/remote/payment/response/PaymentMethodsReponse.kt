/*
 * Decodes the answer that lists the payment methods together with the per-provider data each
 * provider's SDK needs to start.
 */
package com.app.tgtg.model.remote.payment.response

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The payment methods the user may pay with, and per provider what its client SDK needs to
 * start (for Braintree a client token).
 */
@Serializable
data class PaymentMethodsReponse(
    @SerialName("payment_methods")
    var paymentMethods: ArrayList<PaymentMethods>? = null,
    @SerialName("provider_response")
    var providerResponse: List<ProviderResponse>? = null
)

/**
 * One provider's startup data; brainTreeToken stays null when the JSON has no
 * braintree_client_token.
 */
@Serializable
data class ProviderResponse(
    @SerialName("provider")
    val provider: String? = null,
    @SerialName("braintree_client_token")
    val brainTreeToken: BraintreeClientToken? = null
)

/**
 * Wraps the token string the way it is nested in the JSON.
 */
@Serializable
data class BraintreeClientToken(
    @SerialName("token")
    val token: String? = null
)
