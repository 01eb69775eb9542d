/*
 * Holds the state and order of a reserve answer; both are nullable, so a caller checks state and
 * handles a missing order.
 */
package com.app.tgtg.model.remote.order.response

import com.app.tgtg.model.remote.Order
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Result of reserving an item: SUCCESS with the new order, or why it could not be reserved.
 */
@Serializable
data class CreateOrderResponse(
    @SerialName("state")
    var state: CreateOrderState? = null,
    @SerialName("order")
    var order: Order? = null
) {
    /**
     * Serialized by constant name; every constant other than SUCCESS names why the reservation was
     * refused.
     */
    @Serializable
    enum class CreateOrderState {
        SUCCESS,
        USER_BLOCKED,
        SALE_CLOSED,
        SOLD_OUT,
        OVER_USER_LIMIT,
        INSUFFICIENT_STOCK
    }
}
