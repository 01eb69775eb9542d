package com.app.tgtg.model.remote.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where a store or an order's pickup is: address, a free-text hint and the coordinate. Parts may
 * be missing (a stored order rebuilds a missing part as null).
 */
@Serializable
data class StoreLocation(
    @SerialName("address")
    var address: Address? = null,
    @SerialName("information")
    var information: String? = null,
    @SerialName("location")
    var latLngInfo: LatLngInfo? = null
)
