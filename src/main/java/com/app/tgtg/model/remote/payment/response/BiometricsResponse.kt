package com.app.tgtg.model.remote.payment.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The identifier of the payment method saved by a payment, kept on the device so later payments
 * with it can be confirmed by biometrics.
 */
@Serializable
data class BiometricsResponse(
    @SerialName("saved_payment_method_identifier")
    var savedPaymentMethodIdentifier: String? = null
)
