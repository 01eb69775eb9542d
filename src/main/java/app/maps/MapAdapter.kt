package app.maps

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Looper
import android.os.RemoteException
import app.database.UserSession
import app.geo.toBitmapDescriptor
import app.geo.toLatLng
import app.geo.toLatLngInfo
import app.map.MapBounds
import app.map.MapQuery
import app.mapapi.GeoPoint
import app.mapapi.MapController
import app.settings.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.LatLngInfo
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException
import he.m_2
import he.n_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.Double.doubleToLongBits
import java.lang.Double.longBitsToDouble
import je.h_2
import nd.f_2

/**
 * Adapts the map delegate to MapController, so callers never touch the delegate or its remote
 * errors directly.
 */
class MapAdapter(val delegate: he.a_2) : MapController {
    /**
     * Cached zoom. It is set from the camera at construction and refreshed by the camera-idle
     * listener and by main-thread calls to getCameraZoom.
     */
    var zoom: Float
    var overlay: h_2? = null
    /**
     * Circles keyed by the id the map gave them. removeCircle and getZoomForCircle only see
     * circles added through addCircle.
     */
    val circles = LinkedHashMap<String, je.b_2>()

    init {
        zoom = delegate.d().b
        delegate.g(CameraIdleZoomListener(this))
    }

    /**
     * The builder widens the box to contain both corners, so swapped corners still give valid
     * bounds.
     */
    fun toLatLngBounds(bounds: MapBounds) =
        LatLngBounds.Builder()
            .apply {
                include(bounds.southwest.toLatLng())
                include(bounds.northeast.toLatLng())
            }
            .build()

    override fun animateCamera(latLng: GeoPoint, zoomLevel: Float?, onFinishCallback: () -> Unit, onCancelCallback: () -> Unit) {
        // With a zoom level, the camera moves to the point at that zoom. Without one, it moves to
        // the point and keeps the current zoom.
        zoomLevel?.let {
            delegate.c(qb.e_2.m(LatLng(latLng.latitude, latLng.longitude), it), object : he.a_2.a_3 {
                override fun a() {
                    onCancelCallback.invoke()
                }

                override fun b() {
                    onFinishCallback.invoke()
                }
            })
        } ?: delegate.c(
            try {
                ta.b_2(qb.e_2.s().T0(LatLng(latLng.latitude, latLng.longitude)))
            } catch (e: RemoteException) {
                // Every remote failure from the map is rethrown unchecked, so MapController
                // callers never have to handle RemoteException.
                throw RuntimeRemoteException(e)
            },
            object : he.a_2.a_3 {
                override fun a() {
                    onCancelCallback.invoke()
                }

                override fun b() {
                    onFinishCallback.invoke()
                }
            })
    }

    override fun addMarker(info: LatLngInfo, drawable: Drawable) {
        delegate.a(je.f_2().apply {
            d = drawable.toBitmapDescriptor()
            p(info.toLatLng())
        })
    }

    override fun disableMapToolbar() {
        val uiSettings = delegate.f()
        try {
            (uiSettings.a as ie.e_2).C()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun setMyLocationEnabled(enabled: Boolean) {
        try {
            delegate.a.G(enabled)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun moveCamera(update: MapQuery, zoomLevel: Float, padding: Int) {
        update.location?.let {
            // A height of exactly 0 means the update targets a single location instead of bounds
            val cameraUpdate = if (update.height == 0) {
                qb.e_2.m(it.toLatLng(), zoomLevel)
            } else {
                // Bounds, limit and height must be non-null whenever height is nonzero. Otherwise
                // the !! throws.
                qb.e_2.l(toLatLngBounds(update.bounds!!), update.limit!!, update.height!!, padding)
            }
            try {
                // Unlike animateCamera, this jumps the camera with no animation and no callbacks.
                delegate.a.e0(cameraUpdate.a as qd.b_2)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

    override fun removeCircle(id: String) {
        circles[id]?.let {
            try {
                it.a.l()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        // The entry is dropped even when no circle had that id, which makes the call harmless for
        // unknown ids.
        circles.remove(id)
    }

    override fun addCircle(center: GeoPoint, radius: Double, color: Int): String {
        val options = je.c_2()
        options.a = LatLng(center.latitude, center.longitude)
        options.b = radius
        options.d = color
        val circle = try {
            je.b_2(delegate.a.D1(options))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val id = try {
            circle.a.f()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // The map's own id is the key, so a later removeCircle or getZoomForCircle with the
        // returned id finds this circle.
        circles[id] = circle
        return try {
            circle.a.f()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun drawPolygon(center: GeoPoint, fillColor: Int, points: List<GeoPoint>, hole: Iterable<GeoPoint>) {
        val options = je.i_2()
        options.e = fillColor
        val outline = points.map { LatLng(it.latitude, it.longitude) }
        for (point in outline) {
            options.a.add(point)
        }
        val holeOutline = hole.map { LatLng(it.latitude, it.longitude) }
        val holePoints = ArrayList<LatLng>()
        for (point in holeOutline) {
            holePoints.add(point)
        }
        // A hole ring is always added, even when the hole iterable is empty.
        options.b.add(holePoints)
        options.c = 0.0f
        // Only one polygon is kept. The previous overlay is removed before the new one is drawn.
        overlay?.let {
            try {
                it.a.H()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        // If drawing throws, overlay keeps the reference to the polygon that was just removed.
        overlay = try {
            h_2(delegate.a.s1(options))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun disableBuildings() {
        try {
            delegate.a.E()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun disableCompass() {
        val uiSettings = delegate.f()
        try {
            (uiSettings.a as ie.e_2).B()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * For an unknown id, the current camera zoom is returned.
     */
    override fun getZoomForCircle(id: String): Float {
        var zoomLevel = delegate.d().b
        val circle = circles[id]
        if (circle != null) {
            val radius = try {
                circle.a.a()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            // Zoom 16 fits a diameter of 500; each doubling of the diameter zooms out one level
            zoomLevel = (16 - Math.log(radius * 2 / 500) / Math.log(2.0)).toFloat()
        }
        return zoomLevel
    }

    override fun getCameraTarget(): GeoPoint {
        val target = delegate.d().a
        return GeoPoint(target.latitude, target.longitude)
    }

    override fun moveCameraToBounds(bounds: MapBounds, width: Int?, height: Int?) {
        delegate.b(
                (if (width != null && height != null) {
                    qb.e_2.l(toLatLngBounds(bounds), width, height, 0)
                } else {
                    qb.e_2.k(toLatLngBounds(bounds), 0)
                })
        )
    }

    override fun clear() {
        try {
            delegate.a.clear()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun disableIndoorLevelPicker() {
        val uiSettings = delegate.f()
        try {
            (uiSettings.a as ie.e_2).s()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * The projection is read twice, once for each corner.
     */
    override fun getVisibleRegionBounds() = MapBounds(delegate.e().run { f().e.southwest.toLatLngInfo() }, delegate.e().run { f().e.northeast.toLatLngInfo() })

    override fun applyMapStyle(context: Context) {
        val stream = context.resources.openRawResource(R.raw.map_style)
        val style: je.d_2
        try {
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            try {
                // The raw style resource is copied into memory in 1024-byte chunks until read
                // returns -1.
                while (true) {
                    val read = stream.read(buffer, 0, 1024)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
            } finally {
                f_2.a(stream)
                f_2.a(output)
            }
            // The style is decoded as UTF-8 only after the whole resource has been read.
            style = je.d_2(String(output.toByteArray(), Charsets.UTF_8))
        } catch (e: IOException) {
            val reason = e.toString()
            throw Resources.NotFoundException(
                StringBuilder(reason.length + 37).append("Failed to read resource ").append(R.raw.map_style).append(": ")
                    .append(reason).toString()
            )
        }
        try {
            delegate.a.F1(style)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun setOnCameraMoveCallback(callback: () -> Unit) {
        try {
            delegate.a.O0(m_2 { callback() })
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun getSavedBrowseBounds(): MapBounds {
        // Saved bounds are stored per user, with the user id prefixed to every key.
        val accountId = UserSession.getInstance().getUser().userId
        // Doubles are stored as their raw long bits. A missing key reads as 0.0, so bounds that
        // were never saved collapse to the point 0,0.
        val northeastLat = longBitsToDouble(AppSettings2.usersettings.getLong("${accountId}_browseMapNorthEastLat", doubleToLongBits(0.0)))
        val northeastLng = longBitsToDouble(AppSettings2.usersettings.getLong("${accountId}_browseMapNorthEastLng", doubleToLongBits(0.0)))
        val southwestLat = longBitsToDouble(AppSettings2.usersettings.getLong("${accountId}_browseMapSouthWestLat", doubleToLongBits(0.0)))
        val southwestLng = longBitsToDouble(AppSettings2.usersettings.getLong("${accountId}_browseMapSouthWestLng", doubleToLongBits(0.0)))
        val northeast = LatLngInfo(northeastLat, northeastLng)
        val southwest = LatLngInfo(southwestLat, southwestLng)
        // Rebuilding through the builder puts the corners back into southwest/northeast order.
        val bounds = LatLngBounds.Builder().apply {
            include(southwest.toLatLng())
            include(northeast.toLatLng())
        }.build()
        return MapBounds(bounds.southwest.toLatLngInfo(), bounds.northeast.toLatLngInfo())
    }

    override fun getBoundsForScreenArea(width: Int, height: Int): MapBounds {
        // The screen's top-left and bottom-right are converted to map coordinates. The builder
        // then sorts them into southwest/northeast, since on screen the top is north.
        val topLeft = fromScreenLocation(Point(0, 0))
        val bottomRight = fromScreenLocation(Point(width, height))
        val bounds = LatLngBounds.Builder().apply {
            include(LatLng(topLeft.latitude, topLeft.longitude))
            include(LatLng(bottomRight.latitude, bottomRight.longitude))
        }.build()
        return MapBounds(bounds.southwest.toLatLngInfo(), bounds.northeast.toLatLngInfo())
    }

    override fun fromScreenLocation(point: Point): GeoPoint {
        val projection = delegate.e()
        val latLng = try {
            (projection.a as ie.d_2).k0(qd.c_2(point))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        return GeoPoint(latLng.latitude, latLng.longitude)
    }

    override fun disableTraffic() {
        try {
            delegate.a.u()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun disableIndoorMaps() {
        try {
            delegate.a.J()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun enableZoomGestures() {
        val uiSettings = delegate.f()
        try {
            (uiSettings.a as ie.e_2).y()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun disableZoomControls() {
        val uiSettings = delegate.f()
        try {
            (uiSettings.a as ie.e_2).q()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun setOnCameraIdleCallback(callback: () -> Unit) {
        delegate.g(CameraIdleCallbackListener(callback))
    }

    /**
     * Zoom is refreshed only on the main thread. Any other thread gets the cached value.
     */
    override fun getCameraZoom(): Float {
        // The camera can only be read on the main thread; elsewhere the last known zoom is returned
        if (Looper.myLooper() == Looper.getMainLooper()) {
            zoom = delegate.d().b
        }
        return zoom
    }

    override fun disableMyLocationButton() {
        val uiSettings = delegate.f()
        try {
            (uiSettings.a as ie.e_2).F()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun disableRotateGestures() {
        val uiSettings = delegate.f()
        try {
            (uiSettings.a as ie.e_2).L()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun disableTiltGestures() {
        val uiSettings = delegate.f()
        try {
            (uiSettings.a as ie.e_2).Q()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun setOnCameraMoveStartedCallback(callback: () -> Unit) {
        try {
            delegate.a.x0(n_2 { callback() })
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun getCameraLocation(): Location {
        // The provider name is empty. Only latitude and longitude are filled in.
        return Location("").apply {
            longitude = delegate.d().a.longitude
            latitude = delegate.d().a.latitude
        }
    }
}
