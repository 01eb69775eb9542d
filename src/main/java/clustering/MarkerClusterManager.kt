/*
 * Extends ClusterManager to expose its two marker collections as properties and to keep the click
 * listeners set through it readable.
 */
package clustering

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.collections.MarkerManager

/**
 * The map library's ClusterManager, keeping the click listeners it was given so they can be put
 * back on a new renderer, and naming its two marker collections.
 */
class MarkerClusterManager<T : ClusterItem>(context: Context?, map: GoogleMap) : ClusterManager<T>(context, map) {

    /** Markers standing for clusters. */
    val clusterMarkers: MarkerManager.Collection
        get() = clusterMarkerCollection

    /** Markers standing for single items. */
    val markers: MarkerManager.Collection
        get() = markerCollection

    /**
     * JvmName renames the setter, because its default JVM name would clash with the inherited
     * setOnClusterClickListener method of the same signature.
     */
    @set:JvmName("assignOnClusterClickListener")
    var onClusterClickListener: OnClusterClickListener<T>? = null
        set(value) {
            field = value
            // The listener, null included, is passed on to the manager, so it takes effect at
            // once.
            setOnClusterClickListener(value)
        }

    @set:JvmName("assignOnClusterItemClickListener")
    var onClusterItemClickListener: OnClusterItemClickListener<T>? = null
        set(value) {
            field = value
            setOnClusterItemClickListener(value)
        }
}
