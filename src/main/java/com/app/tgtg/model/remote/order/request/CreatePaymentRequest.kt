package com.app.tgtg.model.remote.order.request

import com.app.tgtg.model.remote.order.Authorization
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pays a reserved order with the given authorization.
 */
@Serializable
data class CreatePaymentRequest(
    @SerialName("authorization")
    val authorization: Authorization
)
