/*
 * Serializable wrapper holding a list of PriceCalculation entries.
 */
package com.app.tgtg.model.remote.item.response

import com.app.tgtg.model.remote.payment.PriceCalculation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PriceCalculationsResponse(
    // Serialized under the "items" key
    @SerialName("items")
    var prices:MutableList<PriceCalculation> = mutableListOf<PriceCalculation>()
)
