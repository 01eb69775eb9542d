package app.map.cluster

import android.content.Context
import app.obnedor.common.ResultDispatcher
import app.map.render.ClusterRenderer
import app.map.render.ClusterRendererFactory
import app.map.render.RendererFactory
import app.maps.MapAdapter
import app.order.card.ClusterClickAdapter
import clustering.MarkerCluster
import clustering.MarkerClusterManager
import clustering.MarkerItem
import com.adyen.checkout.card.e_2
import rendering.DefaultMarkerRenderer

class ClusterManagerAdapter(private val context: Context?, private val settings: MapAdapter) {
    private val clusterManager: MarkerClusterManager<MarkerItem>
        private get
    /**
     * A null list is ignored. Items are added under the algorithm's lock, which the finally block
     * releases even if adding throws.
     */
    fun addItems(items: List<ClusterItem>?) {
        val clusterItems = items?.map(::ClusterItemAdapter)

        if (clusterItems != null) {
            clusterManager.algorithm.lock()
            try {
                clusterManager.algorithm.addItems(clusterItems)
            } finally {
                clusterManager.algorithm.unlock()
            }
        }
    }

    /**
     * Uses the same lock as addItems. This does not recluster, so call refresh to update the map.
     */
    fun clearItems() {
        clusterManager.algorithm.lock()
        try {
            clusterManager.algorithm.clearItems()
        } finally {
            clusterManager.algorithm.unlock()
        }
    }

    /**
     * Each read builds a new factory around the same cluster manager.
     */
    val renderer: RendererFactory
        get() = ClusterRendererFactory(context, settings.delegate, clusterManager)

    fun registerListeners() {
        with(settings.delegate) { setOnIdleListener(ResultDispatcher(this@ClusterManagerAdapter, 5)) }
    }

    /**
     * A non-null argument must be a DefaultMarkerRenderer or the cast throws before anything
     * changes. A null argument fails at onAdd, after the old renderer has already been removed.
     */
    fun setAlgorithm(algorithm: ClusterRenderer?) {
        val renderer = algorithm as DefaultMarkerRenderer?
        clusterManager.renderer.setOnClusterClickListener(null)
        clusterManager.renderer.setOnClusterItemClickListener(null)
        // Cached markers belong to the old renderer and are dropped before it is removed.
        clusterManager.clusterMarkers.clear()
        clusterManager.markers.clear()
        clusterManager.renderer.onRemove()
        clusterManager.renderer = renderer
        renderer!!.onAdd()
        // The stored listeners are reattached, so click handlers set before the swap keep working
        // with the new renderer.
        clusterManager.renderer.setOnClusterClickListener(clusterManager.onClusterClickListener)
        clusterManager.renderer.applyClusterListeners()
        clusterManager.renderer.setOnClusterItemClickListener(clusterManager.onClusterItemClickListener)
        clusterManager.renderer.applyItemListeners()
        clusterManager.cluster()
    }

    /**
     * The listener is stored on the manager as well as on the current renderer, so setAlgorithm
     * can reattach it later.
     */
    fun setOnClusterClick(onClusterClick: Function1<Cluster<ClusterItem>, Boolean>) {
        val listener = ClusterClickAdapter(onClusterClick)
        clusterManager.onClusterClickListener = listener
        clusterManager.renderer.setOnClusterClickListener(listener)
    }

    fun setOnClusterItemClick(onClusterItemClick: Function1<ClusterItem, Boolean>) {
        val listener = e_2(onClusterItemClick, 9)
        clusterManager.onClusterItemClickListener = listener
        clusterManager.renderer.setOnClusterItemClickListener(listener)
    }

    fun refresh() {
        clusterManager.cluster()
    }

    /**
     * Every item in the cluster must be a ClusterItemAdapter; the cast fails for any other
     * MarkerItem.
     */
    class ClusterAdapter(val adaptee: MarkerCluster<MarkerItem>) : Cluster<ClusterItem> {
        override val items: Collection<ClusterItem>
            get()  = adaptee.items
                .map { clusterItem: MarkerItem -> (clusterItem as ClusterItemAdapter).clusterItem }
    }

    init {
        clusterManager = MarkerClusterManager(
            context,
            settings.delegate
        )
    }
}
