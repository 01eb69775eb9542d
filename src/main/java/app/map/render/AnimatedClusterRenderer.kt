package app.map.render

import com.app.tgtg.map.cluster.MapItem

/**
 * Renderer that can pulse a single item's marker on request.
 */
interface AnimatedClusterRenderer : MapRenderer {
  fun animateMarker(item: MapItem?, type: String?, callback: () -> Unit)
  fun cancelAnimation()
  fun clear()

  /** Same as animateMarker: the marker of the selected item pulses. */
  fun selectMarker(item: MapItem?, type: String?, callback: () -> Unit) = animateMarker(item, type, callback)

  /** Drops the markers and the animation when the screen goes away. */
  fun release() = clear()
}
