package com.app.tgtg.activities.locationpicker.refactored

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.ListView
import app.settings.AppSettings2
import app.ui.callbacks.LocationPickerFragment
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.google.android.material.slider.Slider
import hoststubs.ShadowGoogleMap
import hoststubs.ShadowMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/** J8: an address found by the search and the radius set on the slider become the user's location. */
@RunWith(RobolectricTestRunner::class)
class LocationPickerTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun searchPickAndApplySavesLocationAndRadius() {
        val activity = Robolectric.buildActivity(LocationPickerActivityNew::class.java).setup().get()
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<LocationPickerFragment>().single().locationView
        idleUntil { picker.watchersAdded }   // the map stand-in is ready and the camera has moved

        assertSeen(picker.searchInput)
        picker.searchInput.setText("Museumplein")
        val list = activity.findViewById<ListView>(R.id.locationList)
        idleUntil { shadowOf(Looper.getMainLooper()).idle(); list.childCount > 0 }
        assertSeen(list.getChildAt(0))
        list.performItemClick(list.getChildAt(0), 0, 0)
        idleUntil { picker.mapReady && picker.mapAdapter.getCameraTarget().latitude == 52.3579 }   // the camera rests on the place
        val slider = activity.findViewById<Slider>(R.id.distanceSlider)
        assertSeen(slider)
        slider.value = 3f
        val apply = activity.findViewById<View>(R.id.btnUseMarkedLocation)
        shadowOf(Looper.getMainLooper()).idle()
        assertSeen(apply)
        val onScreen = Rect()
        assertTrue(apply.getGlobalVisibleRect(onScreen) && onScreen.height() == apply.height)   // not cut by the sheet's edge
        apply.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(52.3579, AppSettings2.latitude(), 1e-9)
        assertEquals(4.8820, AppSettings2.longitude(), 1e-9)
        assertEquals("Selected location", AppSettings2.getSelectedLocationName())
        assertEquals(3.0, AppSettings2.toDisplayDistance(AppSettings2.getRadius()), 1e-6)
        val map = Shadow.extract<ShadowMapView>(picker.mapView).map
        idleUntil { Shadow.extract<ShadowGoogleMap>(map).markers.size == 3 }   // the three public stores are pinned
    }
}
