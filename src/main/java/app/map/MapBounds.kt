/*
 * Holds a map rectangle as two LatLngInfo corners and tests whether a point falls inside it.
 */
package app.map

import com.app.tgtg.model.remote.item.LatLngInfo

/** A rectangle on the map given by its south-west and north-east corners. */
data class MapBounds(
    val southwest: LatLngInfo = LatLngInfo(),
    val northeast: LatLngInfo = LatLngInfo()
) {
    val northEast: LatLngInfo get() = northeast
    val southWest: LatLngInfo get() = southwest

    /** Whether the point lies inside; bounds crossing the 180th meridian wrap around. */
    fun contains(point: LatLngInfo): Boolean {
        // Latitude never wraps, so a point outside the south-north span is out whatever its
        // longitude.
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) return false
        return if (southwest.longitude <= northeast.longitude) {
            point.longitude >= southwest.longitude && point.longitude <= northeast.longitude
        } else {
            // Wrapped case, e.g. southwest 170 and northeast -170: longitudes 175 and -175 are
            // inside, 0 is not.
            point.longitude >= southwest.longitude || point.longitude <= northeast.longitude
        }
    }
}
