/*
 * Renders location-pick markers on the clustered map, each one using the same pin icon, which is
 * prepared once at construction. Items group into clusters mainly at lower zoom levels.
 */
package app.map.render

import android.content.Context
import androidx.core.content.ContextCompat
import app.geo.toBitmapDescriptor as toMarkerIcon
import com.app.tgtg.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

class LocationPickRenderer(
  private val context: Context,
  map: GoogleMap,
  clusterManager: ClusterManager<ClusterItem>,
  private val zoomProvider: () -> Float
) : DefaultClusterRenderer<ClusterItem>(context, map, clusterManager), LocationRenderer {

  /**
   * Converted once in init and reused for every marker.
   */
  private val pickIcon: BitmapDescriptor

  init {
    val icon = context.resources.getDrawable(R.drawable.loc_pick_icon, null)
    pickIcon = icon.toMarkerIcon()
  }

  override fun onBeforeClusterItemRendered(item: ClusterItem, options: MarkerOptions) {
    options.icon(pickIcon)
  }

  /**
   * At zoom 13 or more, a cluster needs more than 10000 items; below that, more than 6. E.g. 20
   * nearby items cluster at zoom 12 but show singly at zoom 13.
   */
  override fun shouldRenderAsCluster(cluster: Cluster<ClusterItem>) = if (zoomProvider() >= 13f)
    cluster.size > 10000 else cluster.size > 6

  /**
   * The same fill color for clusters of any size.
   */
  override fun getColor(value: Int) = ContextCompat.getColor(context, R.color.brand_green_medium)
}
