/*
 * Constant names are the wire values; OrderStateSerializer writes this enum by name and reads any
 * string it does not list as UNKNOWN.
 */
package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

/**
 * State of an order, and of the payment of an order. An order is ACTIVE until it is collected
 * (REDEEMED), its pickup ends without a swipe (UNREDEEMED, NOT_COLLECTED) or it is refunded or
 * cancelled. A payment goes from its authorization (AUTHORIZED, or one of the *_REQUIRED states
 * when the provider asks for more) to CAPTURED or PAID, or ends FAILED. UNKNOWN stands for a state
 * this app does not know.
 */
@Serializable
enum class OrderState {
    ACTIVE,
    REDEEMED,
    UNREDEEMED,
    NOT_COLLECTED,
    REFUNDED_OR_CANCELLED,
    AUTHORIZED,
    CAPTURED,
    PAID,
    ADDITIONAL_AUTHORIZATION_REQUIRED,
    REAUTHORIZATION_REQUIRED,
    FAILED,
    ABORTED,
    USER_ABORTED,
    /**
     * The value OrderStateSerializer returns for a name that matches no other constant.
     */
    UNKNOWN
}
