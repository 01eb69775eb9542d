package com.app.tgtg.model.remote.order.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user's answer whether they would buy the collected order's item again.
 */
@Serializable
data class WouldBuyAgainRequest(
    @SerialName("would_buy_again")
    val wouldBuyAgain: Boolean
)
