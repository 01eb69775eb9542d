package com.app.tgtg.model.remote.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where an item is collected: its address and coordinate.
 */
@Serializable
data class PickupLocation(
    @SerialName("address")
    var address: Address = Address(),
    @SerialName("location")
    var latLngInfo: LatLngInfo = LatLngInfo()
)
