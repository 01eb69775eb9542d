package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A page of the user's orders and the server's time when it was made, used to correct the
 * device clock.
 */
@Serializable
data class OrderListResult(
    @SerialName("current_time")
    var currentServerTime: String? = null,
    @SerialName("has_more")
    var hasMore: Boolean = false,
    @SerialName("orders")
    var orderList: List<Order>? = null
)
