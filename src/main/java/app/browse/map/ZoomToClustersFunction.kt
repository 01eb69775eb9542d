/*
 * Handles a cluster tap by moving the camera, without animation, so that the bounds of every item
 * in the cluster fit the view with 100 px of padding.
 */
package app.browse.map

import app.map.cluster.Cluster
import app.map.cluster.ClusterItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class ZoomToClustersFunction(private val browser: BrowseMapFragment) :
    (Cluster<ClusterItem>) -> Boolean {

    override fun invoke(cluster: Cluster<ClusterItem>): Boolean {
        val nnClusterManagerAdapter = browser.clusterManagerAdapter
        val builder = LatLngBounds.Builder()
        // Items must be non-null. With no items, builder.build() throws IllegalStateException
        // outside the try below.
        for (item in cluster.items!!) {
            val position = item.position
            builder.include(LatLng(position.latitude, position.longitude))
        }
        val bounds = builder.build()
        // Any exception from moveCamera is printed and swallowed. Either way the tap returns true.
        return try {
            nnClusterManagerAdapter.mapView.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
            true
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }
}
