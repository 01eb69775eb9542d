/*
 * Checks favouriting from a browse row and refreshing the favourites tab against a signed-in
 * backend, reading and writing its state only under a lock on that state. The first test fetches
 * an item straight from the API and binds an ItemAdapter to a row inflated in a plain
 * AppCompatActivity. It taps the heart and checks the drawable, the callback, the item's flag and
 * the backend's favourites set, then opens the favourites tab in a new MainActivity. The second
 * test opens the empty tab, adds a favourite directly in backend state and calls the
 * pull-to-refresh listener to see the list fill. Both tests save a chosen location first.
 */
package app.browse2

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiClient
import app.auth2.MainNavigator
import app.database.UserSession
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.giveBarInsets
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.customview.FavoriteIconView
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The heart on a browse list row marks the item as a favourite on the server and in the list; before it, the
 * favourites tab shows its empty state.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun tappingTheHeartFavoritesTheItem() {
        AppSettings2.setLocation(52.3731, 4.8926)   // the favourites are asked for from a chosen location (Dam)
        AppSettings2.setLocation("Selected location")
        val userId = UserSession.instance.user.userId
        // runBlocking calls the suspending API from the test thread and takes the first item
        // within 3.0 of the given point.
        val item = runBlocking {
            ApiClient.instance!!.apiService.listItems(ListItemRequest(userId, LatLngInfo(52.3676, 4.9041), 3.0)).items.first()
        }
        // The item must start unfavourited, so that the tap below is what changes it.
        assertFalse(item.favorite)
        var changed: Item? = null
        // The callback keeps whatever item the row reports, so the test can wait for it and check
        // it is the same object.
        val row = ItemAdapter(item) { changed = it }
        // A bare activity gives the row a themed context to inflate in, apart from MainActivity.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = Intent(activity, MainActivity::class.java).putExtra("DESTINATION", MainNavigator.Destination.FAVORITES)
        // The DESTINATION extra opens MainActivity on its favourites tab; nothing is favourited
        // yet, so the tab should be empty.
        val empty = Robolectric.buildActivity(MainActivity::class.java, tab).setup().get()
        val discover = empty.findViewById<View>(R.id.gotoDiscoverBtn)
        // Each poll moves the looper on 50 ms, so the tab's loading and animations make progress
        // between checks.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); discover.isShown }
        assertSeen(discover, empty.getString(R.string.favorites_empty_discover_button))

        val view = LayoutInflater.from(activity).inflate(R.layout.list_item_view, FrameLayout(activity), false)
        row.bindView(row.getViewHolder(view), emptyList())

        val heart = view.findViewById<FavoriteIconView>(R.id.favIcon)
        // The background's shadow tells which drawable resource it was created from, so the check
        // compares resource ids, not pixels.
        assertEquals(R.drawable.ic_heart_white_inactive, shadowOf(heart.binding.ibFavorite.background).createdFromResId)
        heart.performClick()
        // The backend call answers first, through the callback; the drawable change is then waited
        // for on its own.
        idleUntil { changed != null }
        idleUntil { shadowOf(heart.binding.ibFavorite.background).createdFromResId == R.drawable.ic_heart_white_active }   // the heart turns red

        // assertSame shows that the row changed and reported the very instance it was bound with.
        assertSame(item, changed)
        assertTrue(item.favorite)
        // The backend's favourites for this user must now hold the item's id.
        assertTrue(synchronized(backend.state) { item.information.itemId in backend.state.users[userId]!!.favorites })

        // The favourites tab lists it.
        val main = Robolectric.buildActivity(MainActivity::class.java, tab).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.favorites_rv)
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); list.childCount > 0 }
        assertTrue(list.isShown && list.getChildAt(0).height > 0)
        // Its card spans the list, and the list's end keeps clear of the bottom bar and the alert banner.
        giveBarInsets(main)
        assertEquals(list.width, list.getChildAt(0).width)
        // Both dimensions are in pixels; the padding must be at least their sum, with the fraction
        // dropped by toInt.
        val bar = list.resources.getDimension(R.dimen.bottom_nav_view_height) + list.resources.getDimension(R.dimen.alert_banner_height)
        assertTrue(list.paddingBottom >= bar.toInt())
    }

    @Test
    fun pullingToRefreshTheEmptyTabShowsAFavouriteAddedElsewhere() {
        AppSettings2.setLocation(52.3731, 4.8926)
        AppSettings2.setLocation("Selected location")
        val tab = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("DESTINATION", MainNavigator.Destination.FAVORITES)
        val main = Robolectric.buildActivity(MainActivity::class.java, tab).setup().get()
        val discover = main.findViewById<View>(R.id.gotoDiscoverBtn)
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); discover.isShown }
        // Written straight into the backend state, so the app learns of it only by asking the
        // server again.
        synchronized(backend.state) { backend.state.users[UserSession.instance.user.userId]!!.favorites += "i1" }   // e.g. on another device

        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val list = main.findViewById<RecyclerView>(R.id.favorites_rv)
        // Reaching a child row is the test's only check: a refresh with nothing else changed has
        // shown the new favourite.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); list.childCount > 0 }
    }
}
