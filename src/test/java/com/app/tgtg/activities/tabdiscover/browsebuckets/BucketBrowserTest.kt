/*
 * Opens the Discover feed at a fixed location, then creates and binds the first classic bucket row
 * by hand through the feed adapter. It taps the row's see-all button and follows the started
 * intent into the bucket browser. The row is bound directly on the adapter, so the test does not
 * depend on the feed's list laying that row out. The browser's toolbar title, its text colour and
 * its item ids in order are then checked.
 */
package com.app.tgtg.activities.tabdiscover.browsebuckets

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.browse2.ItemAdapter
import app.user.SignOutAfter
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "See all" on a Discover item bucket opens the bucket browser listing that bucket's items. */
@RunWith(RobolectricTestRunner::class)
class BucketBrowserTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun seeAllListsTheBucketItems() {
        val feed = openDiscoverAtDam()
        // See-all starts the browser from the hosting activity, whose shadow queues the started
        // intent.
        val main = feed.requireActivity() as MainActivity
        // indexOfFirst gives -1 if no bucket matches; the seeded feed has to contain a CLASSIC
        // item bucket.
        val position = feed.adapter.buckets.indexOfFirst { it is DiscoverBucket && it.displayType == "CLASSIC" }
        // The feed's own list is passed as the parent so the row inflates with that parent's
        // layout params.
        val row = feed.adapter.onCreateViewHolder(feed.binding!!.bucketListRecyclerView, feed.adapter.getItemViewType(position))
        feed.adapter.onBindViewHolder(row, position)

        row.itemView.findViewById<TextView>(R.id.btnBrowseBucket).performClick()

        val browser = Robolectric.buildActivity(BucketBrowserActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Nearby", browser.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        assertEquals(android.graphics.Color.WHITE, browser.findViewById<TextView>(R.id.tvToolbarTitle).currentTextColor)   // readable on the purple bar
        val list = browser.findViewById<RecyclerView>(R.id.rvView)
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); list.childCount > 0 }   // the list lays its rows out
        assertTrue(list.isShown && list.getChildAt(0).height > 0)
        // Entries that are not ItemAdapter rows are dropped, so only item ids are compared, in
        // order.
        val shown = (0 until browser.adapter.itemCount).mapNotNull { (browser.adapter.getItem(it) as? ItemAdapter)?.item?.information?.itemId }
        assertEquals(listOf("i1", "i2"), shown)
    }
}
