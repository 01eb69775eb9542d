/*
 * Constant names are the values the cancel answer carries.
 */
package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

/**
 * Outcome of cancelling a paid order.
 */
@Serializable
enum class CancelOrderState {
    SUCCESS,
    ALREADY_CANCELLED,
    CANCEL_DEADLINE_EXCEEDED
}
