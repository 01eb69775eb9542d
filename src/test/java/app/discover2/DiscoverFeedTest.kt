package app.discover2

import android.content.Intent
import app.auth2.MainNavigator
import app.discover4.DonationItem
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J18: the Discover tab shows the buckets the server gives for the user's location and radius. */
@RunWith(RobolectricTestRunner::class)
class DiscoverFeedTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun theFeedShowsTheItemsNearTheChosenLocation() {
        AppSettings2.setLocation(52.3731, 4.8926)   // Dam, as picked in the location picker
        AppSettings2.setLocation("Selected location")
        AppSettings2.setRadius(1.0)
        val discover = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("DESTINATION", MainNavigator.Destination.DISCOVER)
        val main = Robolectric.buildActivity(MainActivity::class.java, discover).setup().get()
        val feed = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()

        idleUntil { feed.adapter.buckets.any { it is DiscoverBucket && it.displayType == "CLASSIC" } }

        val list = feed.binding!!.bucketListRecyclerView
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); list.childCount > 0 }   // the feed is laid out on screen
        assertTrue(list.isShown && list.getChildAt(0).height > 0)
        val nearby = feed.adapter.buckets.filterIsInstance<DiscoverBucket>().single { it.displayType == "CLASSIC" }
        assertEquals(listOf("i1", "i2"), nearby.items!!.map { it.information.itemId })
        assertTrue(feed.adapter.buckets.any { it is DonationItem })   // the donation card (J31)
    }
}
