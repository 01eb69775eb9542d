/*
 * Subclasses supply the loading check, the end check and the next-page request. onScrolled tests
 * them on every downward scroll event, so isLoading must turn true as soon as loadNextPage starts,
 * or the same page is asked for again on the next event.
 */
package paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of a paged list: when fewer than visibleThreshold rows are left below the last
 * visible one, and no page is loading and the end is not reached, the next page is asked for.
 * When scrolling stops, the retryable runs (e.g. to track the rows that became visible).
 */
abstract class PagingScrollListener(
    val visibleThreshold: Int,
    val layoutManager: LinearLayoutManager,
    val retryable: Retryable?
) : RecyclerView.OnScrollListener() {

    abstract fun isEndReached(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun loadNextPage()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // retryable runs on every return to idle, whether or not a page was requested.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) retryable?.retry()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only scrolling down can bring the end of the list closer.
        if (dy <= 0) return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // For example, with a threshold of 5 and 30 items, the next page is requested once
        // position 25 is the last visible row (25 + 5 >= 30); at 24 nothing happens, since 29 <
        // 30.
        if (!isLoading() && !isEndReached() && lastVisible + visibleThreshold >= layoutManager.itemCount) {
            loadNextPage()
        }
    }
}
