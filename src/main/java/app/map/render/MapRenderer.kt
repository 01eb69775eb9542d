package app.map.render

/**
 * A renderer of clustered map markers, as handed out by a RendererFactory and installed on the
 * cluster manager (ClusterManagerAdapter.setAlgorithm).
 */
interface MapRenderer
