package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.order.AbortState
import kotlinx.serialization.Serializable

/**
 * Answer to an abort of an unpaid order; a missing state decodes as null.
 */
@Serializable
data class AbortOrderResponse(
    var state: AbortState? = null
)
