/*
 * Decodes the answer of fetching an order; the full order is kept private and reached only through
 * order, which throws when the answer had none.
 */
package com.app.tgtg.model.remote.order

import com.app.tgtg.model.remote.Order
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
) {
    /** The full order, which the order screen and the redeem check read. */
    @SerialName("order")
    private var orderBody: Order? = null

    /**
     * Throws IllegalStateException instead of returning null when the order field was missing.
     */
    val order: Order
        get() = orderBody ?: throw IllegalStateException("The answer holds no order")
}
