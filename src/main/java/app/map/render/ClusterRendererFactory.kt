/*
 * Builds the two map renderers on demand, handing each one the context, map and cluster manager
 * given here; the item renderer also gets the stock flag, and both get the zoom source.
 */
package app.map.render

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager

class ClusterRendererFactory(
  private val context: Context,
  private val mapView: GoogleMap,
  private val clusterManager: ClusterManager<ClusterItem>
) :
  RendererFactory {

  override fun createAnimatedRenderer(showStock: Boolean, zoomProvider: () -> Float): MapRenderer = 
    ItemClusterRenderer(context, mapView, clusterManager, showStock, zoomProvider)

  override fun createPickRenderer(zoomProvider: () -> Float): MapRenderer = 
    LocationPickRenderer(context, mapView, clusterManager, zoomProvider)
}
