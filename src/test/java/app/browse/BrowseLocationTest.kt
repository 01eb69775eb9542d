/*
 * Opens Browse in a Robolectric MainActivity against a signed-in backend and checks that a place
 * picked from the header on one page is the place the other page then searches and measures from.
 * pickPlace taps the header and, while the activity is paused and stopped, saves a new location
 * and radius. It then hands the picker's intent back with RESULT_OK and a refresh extra and
 * restarts the activity. rowsMeasuredFrom recomputes each List row's distance with the backend's
 * own distanceKm. The test picks twice, and each time waits for both pages to settle before going
 * on.
 */
package app.browse

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.browse.list.BrowseListFragment
import app.browse.map.BrowseMapFragment
import app.browse2.ItemAdapter
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.itemSearches
import app.user.listRows
import app.user.openBrowse
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** A place chosen from Browse's header on one page (List or Map) is the place the other page shows when turned to. */
@RunWith(RobolectricTestRunner::class)
class BrowseLocationTest {
    /**
     * Each test instance gets its own backend, and the rule below is built from that same
     * instance.
     */
    private val backend = signedInBackend("noor@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    /** Taps Browse's location header; while the picker is open it saves [latitude], [longitude] within [radius] km, and returns. */
    private fun pickPlace(browse: BrowseFragment, screen: ActivityController<MainActivity>, latitude: Double, longitude: Double, radius: Double) {
        // Laid out, the List asks for its next page when its rows fit the screen. That page is empty here, and it is
        // answered before the place changes, or it would land on the new place's list as its first page.
        val list = browse.viewPagerAdapter.getItem(0) as BrowseListFragment
        // Two seconds of main-looper time let layout run and the List send its page request before
        // the polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A List on page 1 or with no items counts as settled; the cast assumes listItems holds a
        // List.
        idleUntil { list.page == 1 || (list.getViewModel().listItems.value as List<*>).isEmpty() }
        browse.binding!!.locationHeader.binding.discoverCard.performClick()
        // Reads the intent the header click started for a result, without running the picker; it
        // is needed to deliver the result below.
        val picker = shadowOf(screen.get()).nextStartedActivityForResult
        // Pausing and stopping first means the settings are written while MainActivity is in the
        // background, before the result arrives.
        screen.pause().stop()
        AppSettings2.setLocation(latitude, longitude)
        AppSettings2.setRadius(radius)
        // The result is delivered for the picker's own intent, so the activity can match it to the
        // request it made.
        shadowOf(screen.get()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("refresh", true))
        screen.restart().resume()
    }

    /** The List shows rows, each with its distance from [latitude], [longitude]. */
    private fun rowsMeasuredFrom(list: BrowseListFragment, latitude: Double, longitude: Double): Boolean {
        // Keeps only entries that are ItemAdapter rows with an item, and skips every other kind of
        // adapter entry.
        val rows = (0 until list.adapter.size).mapNotNull { (list.adapter.getItem(it) as? ItemAdapter)?.item }
        // An empty list returns false, so a List that is still loading is never taken as measured
        // from the point.
        return rows.isNotEmpty() && rows.all { item ->
            item.store.storeLocation.latLngInfo!!.let { Math.abs(item.distance - backend.state.distanceKm(latitude, longitude, it.latitude, it.longitude)) < 1e-9 }
        }
    }

    @Test
    fun aPlaceChosenOnOnePageIsShownOnTheOther() {
        // Only built here; openBrowse is handed the controller so that pickPlace can later pause,
        // stop and restart the same activity.
        val screen = Robolectric.buildActivity(MainActivity::class.java)
        val browse = openBrowse(52.3579, 4.8820, 10.0, screen)   // Museumplein
        val list = browse.viewPagerAdapter.getItem(0) as BrowseListFragment
        val map = browse.viewPagerAdapter.getItem(1) as BrowseMapFragment
        // Both pages must have loaded the first place before anything is picked.
        idleUntil { listRows(list).isNotEmpty() && map.items.isNotEmpty() }

        // Chosen on the List: the map's newest search is around Zuid, within the new 5 km.
        pickPlace(browse, screen, 52.3390, 4.8730, 5.0)
        // Reread on each poll; page size 400 marks the map's searches, and last picks the newest
        // of them.
        val mapSearch = { itemSearches(backend).last { it.pageSize == 400 } }
        // Compared with == against the same literals passed to pickPlace: 52.3390, 4.8730 and 5.0.
        idleUntil { mapSearch().let { it.origin!!.latitude == 52.3390 && it.origin!!.longitude == 4.8730 && it.radius == 5.0 } }
        // The List's own reload there has answered, so no earlier answer can land after the next pick.
        idleUntil { rowsMeasuredFrom(list, 52.3390, 4.8730) }

        // Chosen on the Map: the List, turned to next, measures its rows from the Dam.
        val tabs = browse.requireView().findViewById<TabLayout>(R.id.tabs)
        // Selecting the Map tab first means the second pick is made from the Map page.
        tabs.getTabAt(1)!!.select()
        pickPlace(browse, screen, 52.3731, 4.8926, 5.0)
        // Turning back to the List tab is what should make it reload around the Dam.
        tabs.getTabAt(0)!!.select()
        idleUntil { rowsMeasuredFrom(list, 52.3731, 4.8926) }
    }
}
