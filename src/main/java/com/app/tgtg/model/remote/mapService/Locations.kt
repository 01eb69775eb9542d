/*
 * Holds one decoded place: its radius, display name, center point and bounding box.
 */
package com.app.tgtg.model.remote.mapService

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys that are missing fall back to 0.0 for the radius or null for the others.
 */
@Serializable
data class Locations(
    var radius: Double = 0.0,
    @SerialName("display_name")var displayName: String? = null,
    @SerialName("center") var mapCenter: LatLngInfo? = null,
    @SerialName("bounding_box") var mapBoundingBox: MapBoundingBox? = null
)
