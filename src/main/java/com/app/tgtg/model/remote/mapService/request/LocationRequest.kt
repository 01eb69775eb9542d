/*
 * Serializable request carrying optional query text and coordinates; either may stay null.
 */
package com.app.tgtg.model.remote.mapService.request

import com.app.tgtg.model.remote.item.LatLngInfo

@kotlinx.serialization.Serializable
data class LocationRequest(
    var query: String? = null,
    var location: LatLngInfo? = null
)
