package com.app.tgtg.model.remote.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The authorization of a payment: the provider's payload, the provider and the idempotency key
 * the payment is made under.
 */
@Serializable
data class Authorization(
    @SerialName("authorization_payload")
    val authorizationPayload: AuthorizationPayload,
    @SerialName("payment_provider")
    val paymentProvider: String,
    @SerialName("idempotency_key")
    val idempotencyKey: String
)
