package app.browse.list

import android.os.Looper
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browse.BrowseFragment
import app.browse2.ItemAdapter
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J20: the browse tab's List page lists the bags around the saved location, each once. */
@RunWith(RobolectricTestRunner::class)
class BrowseListTest {
    private val backend = signedInBackend("lea@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun listsEachBagNearTheLocationOnce() {
        AppSettings2.setLocation(52.3731, 4.8926)   // the Dam
        AppSettings2.setLocation("Selected location")
        AppSettings2.setRadius(5.0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.item_browse).performClick()
        idleUntil { main.supportFragmentManager.fragments.any { it is BrowseFragment } }
        val browse = main.supportFragmentManager.fragments.filterIsInstance<BrowseFragment>().single()
        val list = browse.viewPagerAdapter.getItem(0) as BrowseListFragment
        val rows = { (0 until list.adapter.size).mapNotNull { (list.adapter.getItem(it) as? ItemAdapter)?.item?.information?.itemId } }
        idleUntil { rows().isNotEmpty() && !list.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val json = Json { ignoreUnknownKeys = true }
        val listPages = synchronized(backend.state) { backend.requests.filter { it.startsWith("api/item/v7/ ") } }
            .map { json.decodeFromString(ListItemRequest.serializer(), it.substringAfter(' ')) }
            .filter { it.pageSize == 20 }   // the map asks for 400 at once
        assertEquals(1, listPages.count { it.page == 1 })
        assertEquals(listOf("i1", "i2", "i3", "i4"), rows().sorted())
    }
}
