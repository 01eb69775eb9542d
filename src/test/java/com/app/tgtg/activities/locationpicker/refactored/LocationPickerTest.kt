/*
 * Walks the location flow end to end. Discover is opened and its location header starts
 * LocationPickerActivityNew for a result; a search is typed, its first hit picked, the slider set
 * to 3 and apply pressed. The test checks the saved settings and the map markers, hands the
 * picker's result back to MainActivity, and waits until the feed's CLASSIC bucket shows distances
 * equal to the backend's own distance from the picked point. The row helper scrolls the feed first
 * so that RecyclerView has bound a view holder before any row is touched.
 */
package com.app.tgtg.activities.locationpicker.refactored

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.discover3.DiscoverLocationView
import app.settings.AppSettings2
import app.ui.callbacks.LocationPickerFragment
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.idleUntil
import app.user.openDiscoverAtDam
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.response.Item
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
import java.time.Duration

/**
 * From Discover's location header, an address found by the search and the radius set on the slider become the
 * user's location, and the feed then shows the distances from the new location.
 */
@RunWith(RobolectricTestRunner::class)
class LocationPickerTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    /** The Discover feed's row at [index], laid out on screen. */
    private fun row(list: RecyclerView, index: Int): View {
        // RecyclerView has holders only for laid-out positions, so the helper scrolls first and
        // then idles the main looper in 50 ms steps until a holder exists at the index.
        list.scrollToPosition(index)
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    @Test
    fun searchPickAndApplySavesLocationAndRadius() {
        val feed = openDiscoverAtDam()   // Dam at 1 km before the pick
        val main = feed.requireActivity() as MainActivity
        // Row 0 is expected to be the location header; the cast fails the test if another row type
        // comes first.
        val header = (row(feed.binding!!.bucketListRecyclerView, 0) as DiscoverLocationView).binding.header.binding.discoverCard
        assertSeen(header)
        header.performClick()
        // The same started intent is kept so that the picker's result can be delivered back to
        // MainActivity later.
        val started = shadowOf(main).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(LocationPickerActivityNew::class.java, started.intent).setup().get()
        // single() fails unless exactly one LocationPickerFragment is attached.
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<LocationPickerFragment>().single().locationView
        idleUntil { picker.watchersAdded }   // the map stand-in is ready and the camera has moved

        assertSeen(picker.searchInput)
        picker.searchInput.setText("Museumplein")
        val list = activity.findViewById<ListView>(R.id.locationList)
        // Search results arrive through the main looper, so each round idles it until the list has
        // children.
        idleUntil { shadowOf(Looper.getMainLooper()).idle(); list.childCount > 0 }
        assertSeen(list.getChildAt(0))
        // Simulates a tap on the first result, at position 0 with id 0.
        list.performItemClick(list.getChildAt(0), 0, 0)
        // The comparison uses == on purpose: the camera must rest exactly on the result's
        // latitude, the same value later asserted as saved.
        idleUntil { picker.mapReady && picker.mapAdapter.getCameraTarget().latitude == 52.3579 }   // the camera rests on the place
        val slider = activity.findViewById<Slider>(R.id.distanceSlider)
        assertSeen(slider)
        // The value 3 is in display units; the stored radius is converted back with
        // toDisplayDistance and compared to 3 below.
        slider.value = 3f
        val apply = activity.findViewById<View>(R.id.btnUseMarkedLocation)
        // Idling lets the slider change settle before the apply button is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertSeen(apply)
        val onScreen = Rect()
        assertTrue(apply.getGlobalVisibleRect(onScreen) && onScreen.height() == apply.height)   // not cut by the sheet's edge
        apply.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The saved coordinates must match the picked result within 1e-9, that is, be stored as
        // given.
        assertEquals(52.3579, AppSettings2.latitude(), 1e-9)
        assertEquals(4.8820, AppSettings2.longitude(), 1e-9)
        assertEquals("Selected location", AppSettings2.getSelectedLocationName())
        assertEquals(3.0, AppSettings2.toDisplayDistance(AppSettings2.getRadius()), 1e-6)
        val map = Shadow.extract<ShadowMapView>(picker.mapView).map
        idleUntil { Shadow.extract<ShadowGoogleMap>(map).markers.size == 3 }   // the three public stores are pinned

        // receiveResult delivers the picker's code and intent to MainActivity as onActivityResult
        // would, so the feed can refresh for the new place.
        shadowOf(main).receiveResult(started.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        // Gives an item's expected distance, using the backend's own distanceKm from the picked
        // point to the item's store; the !! assumes every store has coordinates.
        val fromPick = { item: Item -> item.store.storeLocation.latLngInfo!!.let { backend.state.distanceKm(52.3579, 4.8820, it.latitude, it.longitude) } }
        val nearby = { feed.adapter.buckets.filterIsInstance<DiscoverBucket>().singleOrNull { it.displayType == "CLASSIC" }?.items.orEmpty() }
        // Waits until the CLASSIC bucket is non-empty and every item's distance matches the one
        // measured from the pick, so distances from the old point cannot pass.
        idleUntil { nearby().isNotEmpty() && nearby().all { Math.abs(it.distance - fromPick(it)) < 1e-9 } }
        val cards = row(feed.binding!!.bucketListRecyclerView, feed.adapter.buckets.indexOfFirst { it is DiscoverBucket && it.displayType == "CLASSIC" })
        // The first card's distance text must be formatDistance applied to the first item's
        // distance.
        assertSeen(cards.findViewById<RecyclerView>(R.id.itemList).getChildAt(0).findViewById(R.id.distance), AppSettings2.formatDistance(nearby().first().distance))
    }
}
