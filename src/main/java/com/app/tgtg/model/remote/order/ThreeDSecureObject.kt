package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

/**
 * A payment that needs a 3-D Secure step: the payment's id, the provider's action payload (JSON)
 * and the provider that handles it.
 */
@Serializable
data class ThreeDSecureObject(
    val paymentId: String?,
    val payload: String?,
    val paymentProvider: String?
)
