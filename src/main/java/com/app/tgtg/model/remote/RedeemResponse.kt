package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.order.RedeemState
import kotlinx.serialization.Serializable

/**
 * Answer to a redeem; a missing state decodes as null, which callers treat as not redeemable.
 */
@Serializable
data class RedeemResponse(
    var state: RedeemState? = null
)
