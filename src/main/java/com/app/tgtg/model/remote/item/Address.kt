package com.app.tgtg.model.remote.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A postal address; every part may be missing.
 */
@Serializable
data class Address(
    @SerialName("address_line")
    var streetAddress: String? = null,
    @SerialName("city")
    var city: String? = null,
    @SerialName("country")
    var pickupCountry_: PickupCountry? = null,
    @SerialName("county")
    var county: String? = null,
    @SerialName("postal_code")
    var postalCode: String? = null,
    @SerialName("state_or_province")
    var stateOrProvince: String? = null
)
