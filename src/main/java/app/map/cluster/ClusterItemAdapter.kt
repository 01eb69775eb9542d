package app.map.cluster

import clustering.MarkerItem
import com.google.android.gms.maps.model.LatLng

/**
 * Exposes a ClusterItem as a MarkerItem; ClusterAdapter casts items back to this type to unwrap
 * them.
 */
class ClusterItemAdapter(internal val clusterItem: ClusterItem) : MarkerItem {
    override fun getPosition(): LatLng {
        val position = clusterItem.position
        return LatLng(position.latitude, position.longitude)
    }

    override fun getSnippet(): String? {
        return clusterItem.snippet
    }

    override fun getTitle(): String? {
        return clusterItem.title
    }
}
