package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.order.CancelOrderState
import kotlinx.serialization.Serializable

/**
 * Answer to a cancel of a paid order; a missing state decodes as null.
 */
@Serializable
data class CancelOrderResponse(
    var state: CancelOrderState? = null
)
