/*
 * Serializable response wrapping an optional list of Locations, null when the input omits it.
 */
package com.app.tgtg.model.remote.mapService.response

import com.app.tgtg.model.remote.mapService.Locations

@kotlinx.serialization.Serializable
data class SearchLocationResponse(
    var locations: List<Locations>? = null
)
