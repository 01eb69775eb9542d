/*
 * An abstract paging trigger for lists using a LinearLayoutManager. Subclasses implement
 * onLoadMore and call resetPageCount when the data starts over. The loading and previousTotal
 * fields work as a latch, so only one page is requested each time the list grows.
 */
package app.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of a list loaded page by page: once no more rows are left below the visible ones
 * than are visible, onLoadMore asks for the next page. A page counts as loading until the list
 * grows. The rows of [footerAdapter] (e.g. a loading row at the end) are not counted as list rows.
 */
abstract class EndlessListScrollListener(
    private val footerAdapter: RecyclerView.Adapter<*>?
) : RecyclerView.OnScrollListener() {

    /** The last page asked for. */
    var currentPage: Int = 0
        private set

    private var previousTotal = 0
    /**
     * Starts as true, so nothing is requested until the first rows arrive and raise the total
     * above previousTotal.
     */
    private var loading = true

    /** Loads [page]. */
    abstract fun onLoadMore(page: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Any layout manager that is not a LinearLayoutManager makes this return early, so no
        // paging happens.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val footerCount = footerAdapter?.itemCount ?: 0
        val visibleCount = recyclerView.childCount - footerCount
        val totalCount = layoutManager.itemCount - footerCount
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        // The latch reopens only when the row count grows. If a page adds no rows, loading stays
        // true and no further page is requested.
        if (loading && totalCount > previousTotal) {
            loading = false
            previousTotal = totalCount
        }
        // Example with 20 rows, 5 visible and the first visible at 10: 20 - 5 = 15 <= 15, so the
        // next page is requested. The latch then stays closed until the total goes above 20.
        if (!loading && firstVisible >= 0 && totalCount - visibleCount <= firstVisible + visibleCount) {
            currentPage++
            loading = true
            onLoadMore(currentPage)
        }
    }

    /** Starts over from [page], which is loaded at once (e.g. after the list was emptied). */
    fun resetPageCount(page: Int) {
        // previousTotal goes back to 0 so that the first rows of the restarted list reopen the
        // latch.
        previousTotal = 0
        loading = true
        currentPage = page
        onLoadMore(page)
    }
}
