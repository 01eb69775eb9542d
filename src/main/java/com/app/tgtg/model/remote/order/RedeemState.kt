/*
 * Serialized by constant name; each name must match the redeem answer's value exactly.
 */
package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

/**
 * Outcome of redeeming (collecting) an order.
 */
@Serializable
enum class RedeemState {
    SUCCESS,
    OUTSIDE_REDEEM_PERIOD,
    NOT_REDEEMABLE,
    ALREADY_REDEEMED
}
