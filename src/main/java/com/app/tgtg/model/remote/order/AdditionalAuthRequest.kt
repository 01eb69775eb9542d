package com.app.tgtg.model.remote.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A further authorization step of a payment (for example after a 3-D Secure challenge).
 */
@Serializable
data class AdditionalAuthRequest(
    @SerialName("authorization_id")
    val authorizationId: String,
    @SerialName("authorization_payload")
    val authorizationPayload: AuthorizationPayload
)
