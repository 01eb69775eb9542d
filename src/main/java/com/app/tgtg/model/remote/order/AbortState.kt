/*
 * Serialized by constant name, so each name must match the answer's value exactly.
 */
package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

/**
 * Outcome of aborting an order that is reserved but not yet paid.
 */
@Serializable
enum class AbortState {
    SUCCESS,
    ALREADY_ABORTED,
    CANNOT_ABORT_PAID_ORDER
}
