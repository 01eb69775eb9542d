/*
 * Serializable coordinate pair that can be compared with a Maps LatLng.
 */
package com.app.tgtg.model.remote.mapService

import com.google.android.gms.maps.model.LatLng
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class GeoLocation(
    @Required
    var latitude: Double = 0.0,
    @Required
    var longitude: Double = 0.0,
) {
    /**
     * Overload, not an Any.equals override; needs exact double equality on both coordinates.
     */
    fun equals(latLng: LatLng): Boolean {
        return latLng.latitude == latitude && latLng.longitude == longitude
    }
}
