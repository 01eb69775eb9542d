/*
 * Drives the Discover tab under Robolectric against a backend from signedInBackend, with the
 * SignOutAfter rule given that same backend. The first test opens the feed at a picked location
 * and checks the vertical order of banner, header, list and bottom bar, then the buckets' contents
 * and the views of single rows. The other tests check that a stopped backend still clears the
 * loading flag, that pausing and resuming keeps one observer on the buckets LiveData, and that a
 * failed repository load after a user-id change does not return the stored feed. Layout and
 * binding only happen when the main looper is advanced, so every view check first idles until its
 * view exists.
 */
package app.discover2

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.auth2.MainNavigator
import app.database.UserSession
import app.settings.AppSettings2
import app.settings.AppSettings2.formatPrice
import app.discover4.DonationItem
import app.discover4.SupermarketBucketItem
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.giveBarInsets
import app.user.idleUntil
import app.user.openDiscoverAtDam
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotSame
import app.discover.getDiscoverFeed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Discover tab shows the buckets the server gives for the user's location and radius: category rows under the
 * server's titles, and the stores near the user by their logos. While the address is unconfirmed, the location
 * header shows below the verify-email banner.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverFeedTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own backend.
     */
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun theFeedShowsTheItemsNearTheChosenLocation() {
        // Both the server's user record, changed under the state lock, and the local session are
        // marked unverified, so neither reports a verified email and the banner checked below has
        // a reason to show.
        synchronized(backend.state) { backend.state.userByEmail("ana@example.org")!!.emailVerified = false }
        UserSession.instance.userSettings!!.isUserEmailVerified = false
        val feed = openDiscoverAtDam()   // Dam, as picked in the location picker
        val main = feed.requireActivity() as MainActivity

        val list = feed.binding!!.bucketListRecyclerView
        // idleUntil repeats the block until it is true; each pass advances the main looper 50 ms
        // so posted layout work runs, and the loop stops once the list has bound its first row.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); list.childCount > 0 }   // the feed is laid out on screen
        assertTrue(list.isShown && list.getChildAt(0).height > 0)
        // Bar insets are applied before any positions are read, since the bar and list positions
        // compared below depend on them.
        giveBarInsets(main)
        val banner = feed.binding!!.verifyEmailBanner.contentLayout
        assertSeen(banner)
        // getLocationInWindow fills the array with x then y, so index 1 is the view's top in
        // window pixels.
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        // Row 0 must start at or below the banner's bottom edge: a banner at y 100 with height 60
        // needs the row at y 160 or lower.
        assertTrue(top(list.findViewHolderForAdapterPosition(0)!!.itemView) >= top(banner) + banner.height)   // the location header
        val bar = main.findViewById<View>(R.id.bottomNavigationBar)
        // The list's bottom minus its bottom padding must equal the bar's top: a list at y 0, 1920
        // high with padding 150, needs the bar at y 1770.
        assertEquals(top(bar), top(list) + list.height - list.paddingBottom)   // the list runs under the bottom bar, its rows end at it
        // single fails if there is no CLASSIC bucket or more than one.
        val nearby = feed.adapter.buckets.filterIsInstance<DiscoverBucket>().single { it.displayType == "CLASSIC" }
        assertEquals(listOf("i1", "i2"), nearby.items!!.map { it.information.itemId })
        assertTrue(feed.adapter.buckets.any { it is DonationItem })   // the donation card

        // Scrolling only requests a position; the holder is bound once the looper runs, so the
        // helper idles until findViewHolderForAdapterPosition returns it for that index.
        val row = { index: Int ->
            list.scrollToPosition(index)
            idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); list.findViewHolderForAdapterPosition(index) != null }
            list.findViewHolderForAdapterPosition(index)!!.itemView
        }
        // The row of the nearby bucket holds its own horizontal list; its first child is the card
        // of the first item.
        val bag = row(feed.adapter.buckets.indexOf(nearby)).findViewById<RecyclerView>(R.id.itemList).getChildAt(0)
        assertSeen(bag.findViewById(R.id.itemName), "Bread bag")   // the bag and its price
        // The expected price is built with the same formatPrice call the app's formatting goes
        // through, from the first item's display price.
        assertSeen(bag.findViewById(R.id.tvPrice), formatPrice(nearby.items!![0].information.displayPrice, 1))
        val bakeries = row(feed.adapter.buckets.indexOfFirst { it is DiscoverBucket && it.displayType == "CATEGORY" })
        assertSeen(bakeries.findViewById(R.id.title), "Bread & pastries")
        val stores = row(feed.adapter.buckets.indexOfFirst { it is SupermarketBucketItem })
        assertSeen(stores.findViewById(R.id.btnBrowseBucket), main.getString(R.string.discover_bucket_see_all))
        val logos = stores.findViewById<RecyclerView>(R.id.itemList)
        assertSeen(logos.getChildAt(0).findViewById<View>(R.id.ivStoreLogo))
    }

    @Test
    fun aFeedTheServerCannotGiveEndsTheLoading() {
        // Stopping the backend before the screen opens makes the feed request fail.
        backend.stop()
        // Both setLocation overloads are called, coordinates then name, so the feed has a location
        // to load for.
        AppSettings2.setLocation(52.3731, 4.8926)
        AppSettings2.setLocation("Selected location")
        val discover = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("DESTINATION", MainNavigator.Destination.DISCOVER)
        val main = Robolectric.buildActivity(MainActivity::class.java, discover).setup().get()
        val feed = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        // Waiting for any value in bucketsState means the failed request has been answered;
        // loading must then be exactly false, not null or true.
        idleUntil { feed.viewModel.bucketsState.value != null }
        assertEquals(false, feed.viewModel.loading.value)
    }

    @Test
    fun comingBackToTheFeedKeepsOneObserverOfItsBuckets() {
        AppSettings2.setLocation(52.3731, 4.8926)
        AppSettings2.setLocation("Selected location")
        val discover = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("DESTINATION", MainNavigator.Destination.DISCOVER)
        val screen = Robolectric.buildActivity(MainActivity::class.java, discover).setup()
        val feed = screen.get().supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        // LiveData keeps its observers in the private field mObservers; reflection reads that map
        // so the test can count them.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        val count = { (observers.get(feed.viewModel.buckets) as SafeIterableMap<*, *>).size() }
        assertEquals(1, count())
        // Pausing and resuming runs the screen's lifecycle callbacks again; the count staying 1
        // means resuming did not register a second observer.
        screen.pause().resume()   // the user leaves the screen and comes back
        assertEquals(1, count())
    }

    @Test
    fun aFailedLoadAfterAUserSwitchLeavesTheOtherUsersFeedUnserved() {
        val feed = openDiscoverAtDam()
        // The session object held before any load, to compare against what the second load
        // returns.
        val stored = app.session.UserSession.INSTANCE.session
        // This is the UserSession in app.session, a different class from the app.database one used
        // for tokens.
        app.session.UserSession.INSTANCE.userId = "u-before"   // the feed stored is the user's signed in before
        // Each load runs getDiscoverFeed on the IO dispatcher and idles until the Deferred is
        // completed, so await inside runBlocking returns at once instead of blocking while
        // main-looper work is pending.
        val load = { GlobalScope.async(Dispatchers.IO) { feed.viewModel.itemRepository.getDiscoverFeed(false, null) }.also { idleUntil { it.isCompleted } } }
        val access = UserSession.instance.accessToken
        val refresh = UserSession.instance.refreshToken
        // A token the server refuses makes the first load throw; runCatching turns that into a
        // failure result.
        UserSession.instance.setTokens("refused", null, 3600)   // the first load fails
        assertTrue(runCatching { runBlocking { load().await() } }.isFailure)
        UserSession.instance.setTokens(access, refresh, 3600)
        // With the original tokens back the load succeeds and must return a different object from
        // the one stored before.
        assertNotSame(stored, runBlocking { load().await() })
    }
}
