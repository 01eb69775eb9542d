package app.maps

import android.content.Context
import android.os.Bundle
import android.os.StrictMode
import app.mapapi.MapController
import app.mapapi.MapViewController
import com.google.android.gms.maps.MapView

/**
 * Forwards lifecycle calls to the MapView, which hands them to its delegate once it exists and
 * otherwise keeps them as pending state.
 */
class MapViewAdapter(context: Context) : MapViewController {
    val mapView = MapView(context)

    override fun onPause() {
        mapView.onPause()
    }

    override fun onDestroy() {
        mapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        mapView.onLowMemory()
    }

    override fun onCreate(bundle: Bundle?) {
        // StrictMode is relaxed only for the view's creation, and the previous policy is restored
        // in finally even if creation throws.
        val threadPolicy = StrictMode.getThreadPolicy()
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build())
        try {
            mapView.onCreate(bundle)
        } finally {
            StrictMode.setThreadPolicy(threadPolicy)
        }
    }

    override fun onStart() {
        mapView.onStart()
    }

    override fun onResume() {
        mapView.onResume()
    }

    override fun onStop() {
        mapView.onStop()
    }

    override fun getMapAsync(callback: (MapController) -> Unit) {
        // getMapAsync must be called on the main thread; the ready map is handed over wrapped.
        mapView.getMapAsync { googleMap -> callback(MapAdapter(googleMap)) }
    }
}
