package com.app.tgtg.model.remote.discover.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The order that a rate-order bucket asks the user to rate.
 */
@Serializable
data class RatingOrder(
    @SerialName("order_id")
    val orderId: String
)
