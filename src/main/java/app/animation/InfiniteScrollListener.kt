/*
 * Connects the generic paging scroll listener to the fragment's view model. The end-of-list and
 * loading checks read its endReached and isFetching flags, and the next page is requested through
 * the fragment using nextPage. Construction throws ClassCastException unless the layout manager is
 * a LinearLayoutManager.
 */
package app.animation

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import paging.PagingScrollListener

class InfiniteScrollListener(private val fragment: FavoritesFragment, visibleThreshold: Int, layoutManager: RecyclerView.LayoutManager, retryCallback: RetryCallback):
    PagingScrollListener(visibleThreshold, layoutManager as LinearLayoutManager, retryCallback) {
    override fun isEndReached(): Boolean {
        return fragment.viewModel.endReached
    }

    override fun isLoading(): Boolean {
        return fragment.viewModel.isFetching
    }

    override fun loadNextPage() {
        if (!fragment.viewModel.isFetching)
            // The load is posted to the main looper, so loadData runs after the current scroll
            // callback returns rather than inside it.
            Handler(Looper.getMainLooper()).post { fragment.loadData(fragment.viewModel.nextPage()) }
    }
}
