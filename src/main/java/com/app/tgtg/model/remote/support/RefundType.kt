/*
 * Serialized by constant name, so these names are the values the server receives.
 */
package com.app.tgtg.model.remote.support

import kotlinx.serialization.Serializable

/**
 * The user's choice when support offers a refund: back to the original payment, or none.
 */
@Serializable
enum class RefundType {
    ORIGINAL_PAYMENT,
    REFUSE_REFUND
}
