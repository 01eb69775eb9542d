package com.app.tgtg.model.remote.item.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Asks for the price of each quantity of an item for this user.
 */
@Serializable
data class GetPriceCalculationsRequest(
    @Required
    @SerialName("has_price_calculations")
    val hasPriceCalculations: Boolean,
    @SerialName("user_id")
    val userId: String
)
