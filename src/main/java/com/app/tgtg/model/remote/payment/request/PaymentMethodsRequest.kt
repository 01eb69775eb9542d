/*
 * Lists each provider whose payment methods are requested, with an optional Braintree SDK version
 * that defaults to null.
 */
package com.app.tgtg.model.remote.payment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsRequest(
    @SerialName("supported_types")
    val supportedTypes: ArrayList<PaymentMethodsRequestItem>,
    @SerialName("braintree_client_sdk_version")
    val braintreeSdkVersion: Int? = null
)
