package com.app.tgtg.model.remote.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The country of an address: ISO code and name.
 */
@Serializable
data class PickupCountry(
    @SerialName("iso_code")
    var isoCode: String? = null,
    @SerialName("name")
    var countryName: String? = null
)
