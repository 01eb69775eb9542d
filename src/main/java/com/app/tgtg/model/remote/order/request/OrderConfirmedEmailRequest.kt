/*
 * Request body carrying only a nullable email, serialized under the key email.
 */
package com.app.tgtg.model.remote.order.request

import kotlinx.serialization.Serializable

@Serializable
data class OrderConfirmedEmailRequest(
    var email: String?,
)
