/*
 * Wraps a GoogleMap behind the MapController interface, turning the app's GeoPoint, LatLngInfo,
 * MapBounds and MapQuery values into Maps SDK LatLng and LatLngBounds and back. Camera moves,
 * markers, circles, a polygon overlay and UI toggles are forwarded to the delegate. The adapter
 * keeps three pieces of state of its own: a cached zoom, the overlay drawn last, and circles keyed
 * by id so they can later be removed or measured. The cached zoom is filled at construction and
 * refreshed whenever the camera goes idle or getCameraZoom runs on the main thread. Because
 * GoogleMap holds one idle listener, calling setOnCameraIdleCallback replaces the one set in init,
 * after which only getCameraZoom refreshes the cache.
 */
package app.maps

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Looper
import app.database.UserSession
import app.geo.toBitmapDescriptor
import app.geo.toLatLng
import app.geo.toLatLngInfo
import app.map.MapBounds
import app.map.MapQuery
import app.map.GeoPoint
import app.mapapi.MapController
import app.settings.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.LatLngInfo
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.Double.doubleToLongBits
import java.lang.Double.longBitsToDouble

class MapAdapter(val delegate: GoogleMap) : MapController {
    /**
     * Last zoom read from the camera; getCameraZoom returns this cached value when called off the
     * main thread.
     */
    var zoom: Float
    /**
     * Polygon added by the latest drawPolygon call, kept so the next call can remove it first.
     */
    var overlay: Polygon? = null
    /**
     * Only circles created through addCircle are tracked here, keyed by the id that addCircle
     * returns.
     */
    val circles = LinkedHashMap<String, Circle>()

    init {
        zoom = delegate.cameraPosition.zoom
        // Keeps the cached zoom in step after gestures or animations end.
        delegate.setOnCameraIdleListener { zoom = delegate.cameraPosition.zoom }
    }

    /**
     * The builder takes the smallest box holding both points, so a southwest and northeast given
     * in swapped order still produce a valid box.
     */
    fun toLatLngBounds(bounds: MapBounds) =
        LatLngBounds.Builder()
            .apply {
                include(bounds.southwest.toLatLng())
                include(bounds.northeast.toLatLng())
            }
            .build()

    /**
     * Both lambdas are wrapped in one CancelableCallback: onFinish runs when the animation
     * completes, onCancel when another camera move or a gesture interrupts it.
     */
    override fun animateCamera(latLng: GeoPoint, zoomLevel: Float?, onFinishCallback: () -> Unit, onCancelCallback: () -> Unit) {
        val callback = object : GoogleMap.CancelableCallback {
            override fun onCancel() {
                onCancelCallback.invoke()
            }

            override fun onFinish() {
                onFinishCallback.invoke()
            }
        }
        val target = LatLng(latLng.latitude, latLng.longitude)
        // let returns Unit, which is never null, so the elvis branch runs only when zoomLevel is
        // null, moving the target while keeping the current zoom.
        zoomLevel?.let {
            delegate.animateCamera(CameraUpdateFactory.newLatLngZoom(target, it), callback)
        } ?: delegate.animateCamera(CameraUpdateFactory.newLatLng(target), callback)
    }

    override fun addMarker(info: LatLngInfo, drawable: Drawable) {
        // The marker is not kept, so only clear() takes it off the map again.
        delegate.addMarker(MarkerOptions().apply {
            icon(drawable.toBitmapDescriptor())
            position(info.toLatLng())
        })
    }

    override fun disableMapToolbar() {
        delegate.uiSettings.isMapToolbarEnabled = false
    }

    override fun setMyLocationEnabled(enabled: Boolean) {
        delegate.isMyLocationEnabled = enabled
    }

    override fun moveCamera(update: MapQuery, zoomLevel: Float, padding: Int) {
        // A height of 0 or null means the update targets a single location instead of bounds
        val cameraUpdate = if (update.height == null || update.height == 0) {
            // If location is also null, cameraUpdate stays null and the camera is not moved at
            // all.
            update.location?.let { CameraUpdateFactory.newLatLngZoom(it.toLatLng(), zoomLevel) }
        } else {
            // Bounds and limit must be non-null whenever height is nonzero. Otherwise the !!
            // throws.
            CameraUpdateFactory.newLatLngBounds(toLatLngBounds(update.bounds!!), update.limit!!, update.height, padding)
        }
        cameraUpdate?.let { delegate.moveCamera(it) }
    }

    override fun removeCircle(id: String) {
        // An unknown id finds no circle, so both steps do nothing; the circle leaves the map first
        // and then the tracking map.
        circles[id]?.remove()
        circles.remove(id)
    }

    /**
     * Radius is in meters and only the stroke colour is set. The SDK-assigned id is returned as
     * the handle for removeCircle and getZoomForCircle.
     */
    override fun addCircle(center: GeoPoint, radius: Double, color: Int): String {
        val options = CircleOptions()
            .center(LatLng(center.latitude, center.longitude))
            .radius(radius)
            .strokeColor(color)
        val circle = delegate.addCircle(options)
        val id = circle.id
        circles[id] = circle
        return id
    }

    override fun drawPolygon(center: GeoPoint, fillColor: Int, points: List<GeoPoint>, hole: Iterable<GeoPoint>) {
        val options = PolygonOptions()
        options.fillColor(fillColor)
        // Outline points keep their list order, which sets how the polygon edges connect.
        val outline = points.map { LatLng(it.latitude, it.longitude) }
        for (point in outline) {
            options.add(point)
        }
        // All hole points form a single inner ring that is cut out of the filled area.
        val holeOutline = hole.map { LatLng(it.latitude, it.longitude) }
        val holePoints = ArrayList<LatLng>()
        for (point in holeOutline) {
            holePoints.add(point)
        }
        options.addHole(holePoints)
        // Zero stroke width leaves the fill without a border.
        options.strokeWidth(0.0f)
        // Removing the previous overlay before adding the new one keeps at most one overlay from
        // this adapter on the map.
        overlay?.remove()
        overlay = delegate.addPolygon(options)
    }

    override fun disableBuildings() {
        delegate.isBuildingsEnabled = false
    }

    override fun disableCompass() {
        delegate.uiSettings.isCompassEnabled = false
    }

    /**
     * An unknown id keeps the current camera zoom. Example: radius 500 gives diameter 1000,
     * log2(1000 / 500) = 1, so zoom 15; radius 125 gives diameter 250, log2 = -1, so zoom 17.
     */
    override fun getZoomForCircle(id: String): Float {
        var zoomLevel = delegate.cameraPosition.zoom
        val circle = circles[id]
        if (circle != null) {
            val radius = circle.radius
            // Zoom 16 fits a diameter of 500; each doubling of the diameter zooms out one level
            zoomLevel = (16 - Math.log(radius * 2 / 500) / Math.log(2.0)).toFloat()
        }
        return zoomLevel
    }

    override fun getCameraTarget(): GeoPoint {
        val target = delegate.cameraPosition.target
        return GeoPoint(target.latitude, target.longitude)
    }

    /**
     * Despite the name the camera is animated. With both sizes, the bounds are fitted to a width
     * by height area; otherwise the two-argument form fits them to the map view's own size.
     * Padding is zero in both cases.
     */
    override fun moveCameraToBounds(bounds: MapBounds, width: Int?, height: Int?) {
        delegate.animateCamera(
                (if (width != null && height != null) {
                    CameraUpdateFactory.newLatLngBounds(toLatLngBounds(bounds), width, height, 0)
                } else {
                    CameraUpdateFactory.newLatLngBounds(toLatLngBounds(bounds), 0)
                })
        )
    }

    override fun clear() {
        delegate.clear()
    }

    override fun disableIndoorLevelPicker() {
        delegate.uiSettings.isIndoorLevelPickerEnabled = false
    }

    /**
     * The visible region's bounding box is read from the current projection, so it reflects the
     * camera at the moment of the call.
     */
    override fun getVisibleRegionBounds() = MapBounds(delegate.projection.run { visibleRegion.latLngBounds.southwest.toLatLngInfo() }, delegate.projection.run { visibleRegion.latLngBounds.northeast.toLatLngInfo() })

    /**
     * Reads the raw style resource in 1024-byte chunks into memory and decodes it as UTF-8 before
     * handing it to the map. Any IOException while reading becomes a Resources.NotFoundException
     * carrying the resource id and the original message.
     */
    override fun applyMapStyle(context: Context) {
        val stream = context.resources.openRawResource(R.raw.map_style)
        val style: MapStyleOptions
        try {
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            try {
                while (true) {
                    val read = stream.read(buffer, 0, 1024)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
            } finally {
                // Errors while closing are swallowed so they cannot hide a completed read or
                // replace an earlier read error.
                try { stream.close() } catch (ignored: IOException) {}
                try { output.close() } catch (ignored: IOException) {}
            }
            style = MapStyleOptions(String(output.toByteArray(), Charsets.UTF_8))
        } catch (e: IOException) {
            val reason = e.toString()
            throw Resources.NotFoundException(
                StringBuilder(reason.length + 37).append("Failed to read resource ").append(R.raw.map_style).append(": ")
                    .append(reason).toString()
            )
        }
        delegate.setMapStyle(style)
    }

    override fun setOnCameraMoveCallback(callback: () -> Unit) {
        delegate.setOnCameraMoveListener { callback() }
    }

    /**
     * Keys are prefixed with the current user's id, so each account has its own saved area. The
     * settings store holds longs, so each double is kept as its raw bits, and longBitsToDouble
     * restores the exact value.
     */
    override fun getSavedBrowseBounds(): MapBounds {
        val accountId = UserSession.instance.user.userId
        val northeastLat = longBitsToDouble(AppSettings2.usersettings.getLong("${accountId}_browseMapNorthEastLat", doubleToLongBits(0.0)))
        val northeastLng = longBitsToDouble(AppSettings2.usersettings.getLong("${accountId}_browseMapNorthEastLng", doubleToLongBits(0.0)))
        val southwestLat = longBitsToDouble(AppSettings2.usersettings.getLong("${accountId}_browseMapSouthWestLat", doubleToLongBits(0.0)))
        val southwestLng = longBitsToDouble(AppSettings2.usersettings.getLong("${accountId}_browseMapSouthWestLng", doubleToLongBits(0.0)))
        val northeast = LatLngInfo(northeastLat, northeastLng)
        val southwest = LatLngInfo(southwestLat, southwestLng)
        // Passing both corners through the builder orders them into a proper southwest and
        // northeast pair.
        val bounds = LatLngBounds.Builder().apply {
            include(southwest.toLatLng())
            include(northeast.toLatLng())
        }.build()
        return MapBounds(bounds.southwest.toLatLngInfo(), bounds.northeast.toLatLngInfo())
    }

    /**
     * Screen point (0, 0) is the top-left corner and (width, height) the bottom-right one. Their
     * geographic positions are regrouped by the builder into southwest and northeast corners.
     */
    override fun getBoundsForScreenArea(width: Int, height: Int): MapBounds {
        val topLeft = fromScreenLocation(Point(0, 0))
        val bottomRight = fromScreenLocation(Point(width, height))
        val bounds = LatLngBounds.Builder().apply {
            include(LatLng(topLeft.latitude, topLeft.longitude))
            include(LatLng(bottomRight.latitude, bottomRight.longitude))
        }.build()
        return MapBounds(bounds.southwest.toLatLngInfo(), bounds.northeast.toLatLngInfo())
    }

    override fun fromScreenLocation(point: Point): GeoPoint {
        // The projection reflects the camera at call time, so the result changes whenever the map
        // moves.
        val latLng = delegate.projection.fromScreenLocation(point)
        return GeoPoint(latLng.latitude, latLng.longitude)
    }

    override fun disableTraffic() {
        delegate.isTrafficEnabled = false
    }

    override fun disableIndoorMaps() {
        delegate.isIndoorEnabled = false
    }

    override fun enableZoomGestures() {
        delegate.uiSettings.isZoomGesturesEnabled = true
    }

    override fun disableZoomControls() {
        delegate.uiSettings.isZoomControlsEnabled = false
    }

    override fun setOnCameraIdleCallback(callback: () -> Unit) {
        delegate.setOnCameraIdleListener { callback() }
    }

    override fun getCameraZoom(): Float {
        // The camera can only be read on the main thread; elsewhere the last known zoom is returned
        if (Looper.myLooper() == Looper.getMainLooper()) {
            zoom = delegate.cameraPosition.zoom
        }
        return zoom
    }

    override fun disableMyLocationButton() {
        delegate.uiSettings.isMyLocationButtonEnabled = false
    }

    override fun disableRotateGestures() {
        delegate.uiSettings.isRotateGesturesEnabled = false
    }

    override fun disableTiltGestures() {
        delegate.uiSettings.isTiltGesturesEnabled = false
    }

    override fun setOnCameraMoveStartedCallback(callback: () -> Unit) {
        delegate.setOnCameraMoveStartedListener { callback() }
    }

    /**
     * The latitude and longitude are both taken from the camera target at call time.
     */
    override fun getCameraLocation(): Location {
        return Location("").apply {
            longitude = delegate.cameraPosition.target.longitude
            latitude = delegate.cameraPosition.target.latitude
        }
    }
}
