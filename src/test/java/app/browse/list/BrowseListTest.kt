/*
 * Opens Browse near the Dam and checks that the List page asks for its first page of 20 items only
 * once and shows four items, each once. It waits until rows are shown and the refresh spinner has
 * stopped. It then runs two more seconds of looper time, so that a late repeated first-page
 * request would already be recorded when the searches are counted.
 */
package app.browse.list

import android.os.Looper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.itemSearches
import app.user.listRows
import app.user.openBrowse
import app.user.signedInBackend
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The browse tab's List page lists the bags around the saved location, each once. */
@RunWith(RobolectricTestRunner::class)
class BrowseListTest {
    private val backend = signedInBackend("lea@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun listsEachBagNearTheLocationOnce() {
        val browse = openBrowse(52.3731, 4.8926, 5.0)   // the Dam
        val list = browse.viewPagerAdapter.getItem(0) as BrowseListFragment
        // Rows alone are not enough; the stopped spinner shows the load has finished.
        idleUntil { listRows(list).isNotEmpty() && !list.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val listPages = itemSearches(backend).filter { it.pageSize == 20 }   // the map asks for 400 at once
        // A second page-1 request would mean the first page was loaded again.
        assertEquals(1, listPages.count { it.page == 1 })
        // Sorting makes the check ignore row order while still failing on a repeated or missing
        // id.
        assertEquals(listOf("i1", "i2", "i3", "i4"), listRows(list).sorted())
    }
}
