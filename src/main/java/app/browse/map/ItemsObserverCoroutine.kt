/*
 * Draws the search-area shading on the map and sizes the radius overlay. It first fills in a
 * default radius and a fetched position when either is missing. The polygon gets an outer ring
 * spanning the globe and a 50-point ring around the position. The ring's size comes from radiusKm,
 * converted to degrees. The overlay radius is set even when no position could be found.
 */
package app.browse.map

import androidx.core.content.ContextCompat
import com.app.tgtg.R
import app.map.GeoPoint
import kotlinx.coroutines.CoroutineScope

suspend fun BrowseMapFragment.itemsObserverCoroutine(): Unit {
    // This must run before the circle and setRadius, because both force radiusKm with !!.
    if (radiusKm == null) radiusKm = defaultRadius()
    if (lastPosition == null) lastPosition = fetchItemLocation()
    // With no position, no polygon is drawn.
    lastPosition?.let {
        this.mapAdapter.drawPolygon(
            it,
            ContextCompat.getColor(
                requireContext(),
                R.color.translucent_black_browse
            ),
            // polygon covering the whole map
            arrayListOf(
                GeoPoint((90 - 0.01f).toDouble(), (-180 + 0.01f).toDouble()),
                GeoPoint(0.0, (-180 + 0.01f).toDouble()),
                GeoPoint((-90 + 0.01f).toDouble(), (-180 + 0.01f).toDouble()),
                GeoPoint((-90 + 0.01f).toDouble(), 0.0),
                GeoPoint((-90 + 0.01f).toDouble(), (180 - 0.01f).toDouble()),
                GeoPoint(0.0, (180 - 0.01f).toDouble()),
                GeoPoint((90 - 0.01f).toDouble(), (180 - 0.01f).toDouble()),
                GeoPoint((90 - 0.01f).toDouble(), 0.0),
                GeoPoint((90 - 0.01f).toDouble(), (-180 + 0.01f).toDouble())
            ),
            // 50-point circle of the search radius around the position (6371 km = earth radius)
            ArrayList<GeoPoint>(50).apply {
                val center = lastPosition!!
                // Arc length over the earth's radius gives an angle in radians. For example, 10 km
                // gives 10 / 6371 ≈ 0.00157 rad ≈ 0.09°. toInt() drops any fraction of the radius
                // first.
                val latDelta = Math.toDegrees(radiusKm!!.toInt() / 6371.0)
                // Longitude degrees shrink by cos(latitude), so the ring stays round on the
                // ground. At 60° latitude, 0.09° of latitude becomes 0.18° of longitude.
                val lngDelta = latDelta / Math.cos(Math.toRadians(center.latitude))
                // There are 50 steps of 7.2° each. Sine drives the latitude and cosine drives the
                // longitude, so the first point lies due east of the center.
                for (x in 0 until 50) {
                    val angle = (2.0 * Math.PI / 50.0) * x
                    val xCoord = Math.sin(angle) * latDelta + center.latitude
                    val yCoord = Math.cos(angle) * lngDelta + center.longitude
                    add(
                        GeoPoint(
                            xCoord,
                            yCoord
                        )
                    )
                }
            }
        )
    }
    overlay?.setRadius(this@itemsObserverCoroutine.radiusKm!!)
}

/** [itemsObserverCoroutine] as a coroutine body, for the Java items observer's `launch`. */
class ItemsObserverCoroutine(private val fragment: BrowseMapFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.itemsObserverCoroutine()
}
