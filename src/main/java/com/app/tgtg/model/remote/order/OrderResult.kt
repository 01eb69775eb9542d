package com.app.tgtg.model.remote.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An order as fetched by its id while checkout waits for it: its id and where it stands.
 */
@Serializable
data class OrderResult(
    @SerialName("order_id")
    var orderId: String? = null,
    @SerialName("state")
    var state: OrderInfo.OrderInfoState? = null
)
