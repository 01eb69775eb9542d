/*
 * Holds an order's id and state while it is polled; both are nullable, so a partial answer still
 * decodes and callers must handle a null state.
 */
package com.app.tgtg.model.remote.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Status of an order while it is being bought: RESERVED until it is paid, then PAID and later
 * REDEEMED, or ended by an abort or a cancellation. Any state not listed reads as UNKNOWN.
 */
@Serializable
data class OrderInfo(
    @SerialName("order_id")
    var orderId: String? = null,
    @SerialName("state")
    var state: OrderInfoState? = null
) {
    /**
     * Serialized by constant name, like the other order enums.
     */
    @Serializable
    enum class OrderInfoState {
        RESERVED,
        PAID,
        REDEEMED,
        ABORTED,
        USER_ABORTED,
        CANCELLED,
        UNKNOWN
    }
}
