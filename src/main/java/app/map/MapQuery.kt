package app.map

import com.app.tgtg.model.remote.item.LatLngInfo

/**
 * Where the map camera should go: either a single location (zoomed in by the map adapter), or
 * bounds to fit into a view of limit x height pixels. A height of 0 or null marks the location
 * form.
 */
data class MapQuery(
    val location: LatLngInfo? = null,
    val bounds: MapBounds? = null,
    /** Width in pixels of the view the bounds must fit into. */
    val limit: Int? = null,
    /** Height in pixels of the view the bounds must fit into. */
    val height: Int? = null
)
