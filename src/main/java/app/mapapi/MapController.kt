/*
 * Exposes a ready map to the screens through the app's own types (GeoPoint, MapBounds, LatLngInfo)
 * instead of the map library's. An instance comes from MapViewController.getMapAsync, so none of
 * these calls runs before the map is ready. The calls cover camera moves and queries, drawing
 * markers, circles and polygons, switching off map UI and gestures, and camera listeners given as
 * plain callbacks.
 */
package app.mapapi

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.location.Location
import app.map.GeoPoint
import app.map.MapBounds
import app.map.MapQuery
import com.app.tgtg.model.remote.item.LatLngInfo

/**
 * What the screens may do with a ready map, without touching the map library itself
 * (app.maps.MapAdapter is the Google Maps implementation).
 */
interface MapController {
    fun animateCamera(latLng: GeoPoint, zoomLevel: Float?, onFinishCallback: () -> Unit, onCancelCallback: () -> Unit)
    fun addMarker(info: LatLngInfo, drawable: Drawable)
    fun disableMapToolbar()
    fun setMyLocationEnabled(enabled: Boolean)
    fun moveCamera(update: MapQuery, zoomLevel: Float, padding: Int)
    fun removeCircle(id: String)
    /**
     * The returned string is the circle's id, the key that removeCircle and getZoomForCircle take
     * later.
     */
    fun addCircle(center: GeoPoint, radius: Double, color: Int): String
    fun drawPolygon(center: GeoPoint, fillColor: Int, points: List<GeoPoint>, hole: Iterable<GeoPoint>)
    fun disableBuildings()
    fun disableCompass()
    fun getZoomForCircle(id: String): Float
    fun getCameraTarget(): GeoPoint
    fun moveCameraToBounds(bounds: MapBounds, width: Int?, height: Int?)
    fun clear()
    fun disableIndoorLevelPicker()
    fun getVisibleRegionBounds(): MapBounds
    fun applyMapStyle(context: Context)
    fun setOnCameraMoveCallback(callback: () -> Unit)
    fun getSavedBrowseBounds(): MapBounds
    fun getBoundsForScreenArea(width: Int, height: Int): MapBounds
    fun fromScreenLocation(point: Point): GeoPoint
    fun disableTraffic()
    fun disableIndoorMaps()
    fun enableZoomGestures()
    fun disableZoomControls()
    fun setOnCameraIdleCallback(callback: () -> Unit)
    fun getCameraZoom(): Float
    fun disableMyLocationButton()
    fun disableRotateGestures()
    fun disableTiltGestures()
    fun setOnCameraMoveStartedCallback(callback: () -> Unit)
    fun getCameraLocation(): Location
}
