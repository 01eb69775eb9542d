/*
 * Describes a rectangle by two corner points, read from the top_left and bottom_right JSON keys.
 */
package com.app.tgtg.model.remote.mapService

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either corner is null when its key is missing.
 */
@Serializable
data class MapBoundingBox(
    @SerialName("top_left")var mapTopLeft: LatLngInfo? = null,
    @SerialName("bottom_right")var mapBottomRight: LatLngInfo? = null
)
