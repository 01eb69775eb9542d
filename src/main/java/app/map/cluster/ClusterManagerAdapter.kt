package app.map.cluster

import android.content.Context
import app.map.render.MapRenderer
import app.map.render.ClusterRendererFactory
import app.map.render.RendererFactory
import app.maps.MapAdapter
import com.google.maps.android.clustering.Cluster as MarkerCluster
import clustering.MarkerClusterManager
import com.google.maps.android.clustering.ClusterItem as MarkerItem
import com.google.maps.android.clustering.view.DefaultClusterRenderer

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
        get() = ClusterRendererFactory(context!!, settings.delegate, clusterManager)

    fun registerListeners() {
        with(settings.delegate) { setOnCameraIdleListener { clusterManager.onCameraIdle(); onIdle?.invoke() }; setOnMarkerClickListener(clusterManager) }
    }

    /**
     * A non-null argument must be a DefaultMarkerRenderer or the cast throws before anything
     * changes. A null argument fails at onAdd, after the old renderer has already been removed.
     */
    fun setAlgorithm(algorithm: MapRenderer?) {
        val renderer = algorithm as DefaultClusterRenderer<MarkerItem>?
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
        clusterManager.renderer.setOnClusterItemClickListener(clusterManager.onClusterItemClickListener)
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
        val listener = ClusterItemClickAdapter(onClusterItemClick)
        clusterManager.onClusterItemClickListener = listener
        clusterManager.renderer.setOnClusterItemClickListener(listener)
    }

    fun refresh() {
        clusterManager.cluster()
    }

    /** Reclusters now, like refresh. */
    fun cluster() = refresh()

    /** The factory of renderers for this map, as the renderer property builds it. */
    fun getRendererFactory(): RendererFactory = renderer

    /** Installs a renderer made by getRendererFactory; see setAlgorithm. */
    fun setRenderer(renderer: MapRenderer?) = setAlgorithm(renderer)

    /** Starts listening to the map; see registerListeners. */
    fun setupListeners() = registerListeners()

    /**
     * Run after the clusters were updated for a camera that came to rest (the map has a single
     * camera-idle listener, which registerListeners takes).
     */
    var onIdle: (() -> Unit)? = null

    /** The map the items are clustered on. */
    val mapView: MapAdapter
        get() = settings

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

/**
 * Hands a clicked cluster of the map library to onClusterClick as an app Cluster; the result says
 * whether the click was consumed.
 */
class ClusterClickAdapter(
    private val onClusterClick: (Cluster<ClusterItem>) -> Boolean
) : com.google.maps.android.clustering.ClusterManager.OnClusterClickListener<com.google.maps.android.clustering.ClusterItem> {
    override fun onClusterClick(cluster: com.google.maps.android.clustering.Cluster<com.google.maps.android.clustering.ClusterItem>): Boolean =
        onClusterClick(ClusterManagerAdapter.ClusterAdapter(cluster))
}

/**
 * Hands a clicked marker's app item (the ClusterItem inside the ClusterItemAdapter) to
 * onClusterItemClick.
 */
class ClusterItemClickAdapter(
    private val onClusterItemClick: (ClusterItem) -> Boolean
) : com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener<com.google.maps.android.clustering.ClusterItem> {
    override fun onClusterItemClick(item: com.google.maps.android.clustering.ClusterItem): Boolean =
        onClusterItemClick((item as ClusterItemAdapter).clusterItem)
}

