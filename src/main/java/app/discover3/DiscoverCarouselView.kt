/*
 * A horizontal, page-snapping carousel row for the discover feed that shows the items of a
 * CarouselItem. It draws one dot per item and advances every 3 seconds until a fling turns
 * auto-scrolling off. setDiscoverRow loads the items into the adapter and calls
 * updateIndicators(0), which rebuilds the dots and reposts a CarouselAutoScrollRunnable on a
 * lazily created Handler. Scroll-state changes call updateIndicators again with the first fully
 * visible position. When the adapter empties, autoAdvance drops pending pages and runs the
 * parent-supplied self-removal runnable.
 */
package app.discover3

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.auth2.dpToPx
import app.discover4.CarouselItem
import app.discover4.DiscoverBucket2
import app.ui.binding.CarouselBinding
import app.ui.callbacks.AnimationCancelAction
import app.ui.discover.DiscoverCarouselAdapter
import com.app.tgtg.R
import com.app.tgtg.customview.SpeedyLinearLayoutManager

class DiscoverCarouselView: DiscoverRowView {

    private class CarouselHandlerFactory: () -> Handler {
        override fun invoke(): Handler {
            return Handler()
        }
    }

    /**
     * The Handler is created on first use, so it binds to the looper of the thread that first
     * posts a page, not the one at construction.
     */
    private val nextPageHandlerLazy = lazy(CarouselHandlerFactory())
    private val nextPageHandler get() = nextPageHandlerLazy.value


    private lateinit var discoverRow: DiscoverBucket2
    lateinit var binding: CarouselBinding
    @SuppressLint("ClickableViewAccessibility")
    val touchListener: View.OnTouchListener = FeedTouchListener(this, 0)
    private val layoutManager = SpeedyLinearLayoutManager(context)
    val adapter = DiscoverCarouselAdapter()
    /**
     * Stays null until setSelfRemovalRunnable is called; in that case an emptied carousel only
     * clears its pending pages and stays in place.
     */
    private var selfRemovalRunnable: Runnable? = null
    private var buckets = ArrayList<DiscoverBucket2>()
    @JvmField
    val gestureDetector = GestureDetector(context, FlingListener())

    companion object {
        // Lives in the companion, so one fling on any carousel turns auto-scroll off for every
        // instance.
        var autoScrollEnabled = true

        @JvmStatic
        fun autoAdvance(carousel: DiscoverCarouselView) {
            // If there aren't any items left in the adapter then remove this view from its parent.
            if (carousel.adapter.items.isEmpty()) {
                // Pending auto-scroll posts are dropped before removal, so no page advance runs
                // against a view that is leaving its parent.
                carousel.nextPageHandler.removeCallbacksAndMessages(null)
                carousel.selfRemovalRunnable?.run()
            } else {
                // With items left, indicators and padding are refreshed 100 ms later through a new
                // Handler on the calling thread.
                Handler().postDelayed({ onBucketsChanged(carousel) }, 100)
            }
        }

        @JvmStatic
        fun onBucketsChanged(carousel: DiscoverCarouselView) {
            carousel.updateAfterSetup()
        }
    }

    class FlingListener : GestureDetector.SimpleOnGestureListener() {

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {

            // Example: a fling whose end event has x = 350 and velocityX = -500 passes both 300
            // checks (absolute values) and disables auto-scroll; x = 200 would not.
            if (autoScrollEnabled && e2 != null) {
                try {
                    if (Math.abs(e2.x) > minDistanceX && Math.abs(velocityX) > minVelocityY) {
                        autoScrollEnabled = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Returning false leaves the fling unconsumed, so the list still scrolls and snaps.
            return false
        }

        val minDistanceX = 300
        val minVelocityY = 300
    }

    constructor(context: Context) : super(context, null, 0) {
        binding = CarouselBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        layoutParams = RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        layoutManager.orientation = RecyclerView.HORIZONTAL
        // Each swipe settles on one item, so the first completely visible position identifies the
        // current page.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setOnTouchListener(touchListener)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Don't update indicators if they aren't visible.
                if (adapter.items.size > 1 && layoutManager.findFirstCompletelyVisibleItemPosition() >= 0) {
                    // That position is -1 while no item is fully shown, such as between pages, so
                    // only a settled page updates the dots.
                    updateIndicators(layoutManager.findFirstCompletelyVisibleItemPosition())
                }
            }
        })
    }

    private fun updateAfterSetup() {
        updateIndicators(layoutManager.findFirstCompletelyVisibleItemPosition())
        setCarouselPadding(adapter.items.size > 1)
    }

    private fun setCarouselPadding(multiple: Boolean) {
        if (multiple) {
            // Several items get 24 dp side padding, and a single item gets 8 dp.
            binding.recyclerView.setPadding(dpToPx(24), 0, dpToPx(24), 0)
        } else {
            binding.recyclerView.setPadding(dpToPx(8), 0, dpToPx(8), 0)
        }
    }

    fun updateIndicators(index: Int) {

        val currentBuckets = ArrayList<DiscoverBucket2>()
        // Dots are rebuilt from scratch on every call, so repeated calls never stack duplicates.
        binding.indicators.removeAllViews()

        // With index -1 or at most one item, the old dots are already gone and no auto-scroll is
        // scheduled.
        if (index >= 0 && adapter.items.size > 1) {

            for (i in 0 until adapter.items.size) {

                val indicator = TextView(context)

                val param = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                param.setMargins(dpToPx(9), 0, dpToPx(9), 0)
                param.height = dpToPx(7)
                param.width = dpToPx(7)

                indicator.layoutParams = param
                // Example: index 2 with four items gives empty, empty, filled, empty.
                indicator.background =
                    if (i == index) context.getDrawable(R.drawable.discover_carousel_filled_dot_background) else context.getDrawable(
                        R.drawable.discover_carousel_empty_dot_background
                    )

                binding.indicators.addView(indicator)

                // This runs once per dot, but each pass cancels everything on the handler first,
                // so one runnable for the current index remains, due in 3000 ms.
                if (autoScrollEnabled) {
                    val nextPage = CarouselAutoScrollRunnable(index, this)
                    nextPageHandler.removeCallbacksAndMessages(null)
                    nextPageHandler.postDelayed(nextPage, 3000)
                }
            }
        }
    }

    fun setSelfRemovalRunnable(removeSelfFromParent: Runnable) {
        selfRemovalRunnable = removeSelfFromParent
    }

    override fun setDiscoverRow(discoverRow: DiscoverBucket2) {

        // Rows of other types are ignored and leave the previous contents in place.
        if (discoverRow !is CarouselItem) return
        this.discoverRow = discoverRow

        // A fresh list is used, so later changes to the row's own item list do not reach the
        // adapter.
        buckets = ArrayList<DiscoverBucket2>()
        buckets.addAll(discoverRow.items)

        setCarouselPadding(buckets.size > 1)
        adapter.items.clear()
        adapter.items.addAll(buckets)
        adapter.notifyDataSetChanged()
        @Suppress("UNCHECKED_CAST")
        adapter.removalListener = AnimationCancelAction(this, 5) as app.core.Consumer<Boolean?>
        // Starting at page 0 also schedules the first auto-advance when there are several items
        // and auto-scroll is on.
        updateIndicators(0)
    }

    /**
     * Throws until a CarouselItem has been set, because discoverRow is lateinit.
     */
    fun getBucket(): DiscoverBucket2 {
        return discoverRow
    }
}
