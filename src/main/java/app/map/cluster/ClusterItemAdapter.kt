/*
 * Wraps an app ClusterItem so the map library's clustering can place it, passing title and snippet
 * through unchanged.
 */
package app.map.cluster

import com.google.android.gms.maps.model.LatLng

class ClusterItemAdapter(internal val clusterItem: ClusterItem) : com.google.maps.android.clustering.ClusterItem {
    override fun getPosition(): LatLng {
        // A new LatLng is built from the GeoPoint on every call and never cached.
        val position = clusterItem.position
        return LatLng(position.latitude, position.longitude)
    }

    override fun getSnippet(): String? {
        return clusterItem.snippet
    }

    override fun getTitle(): String? {
        return clusterItem.title
    }

    /** No z-index of its own: the renderer's default stacking applies. */
    override fun getZIndex(): Float? = null
}
