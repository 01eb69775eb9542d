package com.app.tgtg.activities.locationpicker.refactored

import android.app.Activity
import android.view.View
import android.widget.ListView
import app.database.UserSession
import app.map.GeoPoint
import app.map.MapQuery
import app.mapapi.MapController
import app.settings.AppSettings2
import app.ui.callbacks.LocationPickerFragment
import app.ui.callbacks.MapReadyHandler
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.google.android.material.slider.Slider
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J8: an address found by the search and the radius set on the slider become the user's location. */
@RunWith(RobolectricTestRunner::class)
@Suppress("UNCHECKED_CAST")
class LocationPickerTest {
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() {
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    @Test
    fun searchPickAndApplySavesLocationAndRadius() {
        val activity = Robolectric.buildActivity(LocationPickerActivityNew::class.java).setup().get()
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<LocationPickerFragment>().single().locationView
        // Google Maps (an outside SDK) stands aside: a map whose camera goes where it is told, and that counts the pins.
        var target = GeoPoint(0.0, 0.0)
        var idle: (() -> Unit)? = null
        var pins = 0
        val map = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MapController::class.java)) { _, m, a ->
            when (m.name) {
                "moveCamera" -> (a[0] as MapQuery).location?.let { target = GeoPoint(it.latitude, it.longitude) }
                "animateCamera" -> target = a[0] as GeoPoint
                "setOnCameraIdleCallback" -> idle = a[0] as () -> Unit
                "addMarker" -> pins++
            }
            when (m.name) {
                "getCameraTarget" -> target
                "addCircle" -> "radius"
                "getZoomForCircle", "getCameraZoom" -> 12f
                else -> null
            }
        } as MapController
        MapReadyHandler(picker).invoke(map)

        picker.searchInput.setText("Museumplein")
        idleUntil { (picker.locationsAdapter?.count ?: 0) > 0 }
        val list = activity.findViewById<ListView>(R.id.locationList)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        idle!!()   // the camera comes to rest on the chosen place
        activity.findViewById<Slider>(R.id.distanceSlider).value = 3f
        activity.findViewById<View>(R.id.btnUseMarkedLocation).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(52.3579, AppSettings2.latitude(), 1e-9)
        assertEquals(4.8820, AppSettings2.longitude(), 1e-9)
        assertEquals("Selected location", AppSettings2.getSelectedLocationName())
        assertEquals(3.0, AppSettings2.toDisplayDistance(AppSettings2.getRadius()), 1e-6)
        idleUntil { pins == 3 }   // the three public stores are pinned
    }
}
