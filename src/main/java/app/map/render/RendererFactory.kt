/*
 * Declares the two renderer kinds a map can use; each takes the zoom as a function, so it reads
 * the current value on every call.
 */
package app.map.render

/**
 * Builds the marker renderers of one map. zoomProvider gives the current camera zoom, which the
 * renderers read when deciding whether a group is drawn as a cluster.
 */
interface RendererFactory {
  fun createAnimatedRenderer(showStock: Boolean, zoomProvider: () -> Float): MapRenderer

  fun createPickRenderer(zoomProvider: () -> Float): MapRenderer
}
