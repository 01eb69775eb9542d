/*
 * Opens Browse near Zuid with a 2.5 km radius, turns to the Map page and checks its pins, cards
 * and buttons through Robolectric shadows of MapView and GoogleMap. The GoogleMap shadow exposes
 * the markers and the marker click listener, so the test calls the listener for one pin. It then
 * finds the card group at that pin's position and clicks it, which should open ItemViewActivity
 * with that item's id. Next it moves the camera to the Dam and taps "Search this area", expecting
 * items there on the map and, once the List tab is selected, in the List.
 */
package app.browse.map

import android.os.Looper
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browse.list.BrowseListFragment
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.idleUntil
import app.user.listRows
import app.user.openBrowse
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import hoststubs.ShadowGoogleMap
import hoststubs.ShadowMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import java.time.Duration

/**
 * On the browse tab's map page, the items around the saved location within the saved radius become pins on the
 * map (the Google Maps stand-in) and cards in the item strip; a tapped pin's card opens its item. "Search this area"
 * shows below Browse's header, tabs and filters, and reloads the items around the map's centre.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseMapTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun showsTheStoresNearTheLocationAsPins() {
        val browse = openBrowse(52.3390, 4.8730, 2.5)   // Zuid
        val main = browse.requireActivity()
        browse.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        val page = browse.viewPagerAdapter.getItem(1) as BrowseMapFragment

        // The fragment must be resumed, not just created, before its map and items are used.
        idleUntil { page.isResumed && page.items.isNotEmpty() }
        // Two extractions: the MapView's shadow yields its map, and that map's own shadow records
        // the markers and listeners.
        val map = Shadow.extract<ShadowGoogleMap>(Shadow.extract<ShadowMapView>(page.mapView).map)
        // Two pins are expected, one for each of the items i3 and i4 asserted next.
        idleUntil { map.markers.size == 2 }
        assertEquals(listOf("i3", "i4"), page.items.map { it.information.itemId })
        // Items at the same position share one card group, so two items at two separate places
        // give two groups.
        assertEquals(page.items.map { it.itemPosition }.toSet().size, page.adapter.itemGroups.size)   // a card per place
        assertSeen(page.useLocationBtn, main.getString(R.string.browse_map_search_this_area))
        // A frame lays the map page out at the top of Browse, under its header, tabs and filters; the button shows below
        // them and above the bottom bar, whole.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // getLocationInWindow fills the array with x and y, and index 1 is the view's top edge in
        // window coordinates.
        val y = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        val filters = browse.requireView().findViewById<View>(R.id.filterLayout)
        val bar = main.findViewById<View>(R.id.bottomNavigationBar)
        // The button's top must be at or below the filters' bottom edge, and its bottom at or
        // above the bottom bar's top edge.
        assertTrue(y(page.useLocationBtn) >= y(filters) + filters.height && y(page.useLocationBtn) + page.useLocationBtn.height <= y(bar))
        assertSeen(page.backToMarkerBtn)

        // The user taps a pin, then the card that the strip shows for it.
        val pin = map.markers.first()
        // Calling the listener directly has the same effect as the map reporting a tap on that
        // marker.
        map.markerClickListener.onMarkerClick(pin)
        // single fails unless exactly one group has its first item at the pin's exact coordinates.
        val group = page.adapter.itemGroups.single { it.first().itemPosition.let { p -> p.latitude == pin.position.latitude && p.longitude == pin.position.longitude } }
        // The row's view holder exists only once the strip is shown and that row has been laid
        // out.
        idleUntil { page.itemList.isShown && page.itemList.findViewHolderForAdapterPosition(page.adapter.itemGroups.indexOf(group)) != null }
        val card = page.itemList.findViewHolderForAdapterPosition(page.adapter.itemGroups.indexOf(group))!!.itemView.findViewById<View>(R.id.singleItemView)
        assertSeen(card)
        card.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, opened.component!!.className)
        // single also asserts that the pin's place holds exactly one item.
        assertEquals(group.single().information.itemId, opened.getStringExtra("item_id"))

        // The user drags the map to the Dam and taps "Search this area": the items there are fetched and pinned.
        Shadow.extract<ShadowMapView>(page.mapView).map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(52.3731, 4.8926)))
        // Idling lets the camera-move callbacks run, which is when the button should show again.
        shadowOf(Looper.getMainLooper()).idle()
        assertSeen(page.useLocationBtn)
        page.useLocationBtn.performClick()
        // Both must hold: item i1 is among the page's items, and a marker sits at latitude
        // 52.3760.
        idleUntil { page.items.any { it.information.itemId == "i1" } && map.markers.any { it.position.latitude == 52.3760 } }   // Bakkerij Noord's
        // Once the last page is in, the List tab's spinner stops.
        val list = browse.viewPagerAdapter.getItem(0) as BrowseListFragment
        // The List is reloaded by the same search, so the test waits for its refresh to finish
        // before turning to it.
        idleUntil { !list.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing }
        // The List tab, shown next, lists the items around the map's centre: Bakkerij Noord's bags come first.
        browse.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
        // firstOrNull gives null while the List is empty; null is not in the set, so the wait
        // continues.
        idleUntil { listRows(list).firstOrNull() in setOf("i1", "i2") }
    }
}
