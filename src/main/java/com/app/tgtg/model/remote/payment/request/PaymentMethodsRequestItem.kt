/*
 * One provider with the payment type names requested from it, plus its own optional Braintree SDK
 * version, defaulting to null.
 */
package com.app.tgtg.model.remote.payment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsRequestItem(
    @SerialName("provider")
    val provider: String,
    @SerialName("payment_types")
    val payment_types: List<String>,
    @SerialName("braintree_client_sdk_version")
    val braintreeSdkVersion: Int? = null
)
