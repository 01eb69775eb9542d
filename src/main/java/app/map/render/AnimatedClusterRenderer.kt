package app.map.render

import com.app.tgtg.map.cluster.MapItem

/**
 * Renderer that can pulse a single item's marker on request.
 */
interface AnimatedClusterRenderer : MapRenderer {
  fun animateMarker(item: MapItem?, type: String?, callback: () -> Unit)
  fun cancelAnimation()
  fun clear()
}
