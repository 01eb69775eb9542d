package com.app.tgtg.model.remote.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One tax line of a price: its label and amount. Lines without a description are not shown.
 */
@Serializable
data class SalesTax(
    @SerialName("tax_description")
    var taxDescription: String? = null,
    @SerialName("tax_percentage")
    var taxPercentage: Double? = null,
    @SerialName("tax_amount")
    var taxAmount: Price? = null
)
