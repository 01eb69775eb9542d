/*
 * Lists the lifecycle calls a hosting fragment forwards to the map view, plus getMapAsync, which
 * delivers the MapController once the map is ready.
 */
package app.mapapi

import android.os.Bundle

/**
 * The map view's lifecycle, forwarded by the hosting fragment, and the hand-over of the ready map.
 */
interface MapViewController {
    fun onCreate(bundle: Bundle?)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    fun onLowMemory()
    fun onSaveInstanceState(outState: Bundle)
    fun getMapAsync(callback: (MapController) -> Unit)
}
