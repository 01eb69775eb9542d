package com.app.tgtg.model.remote.order.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reserves the given number of an item.
 */
@Serializable
data class CreateOrderRequest(
    @SerialName("item_count")
    val itemCount: Int
)
