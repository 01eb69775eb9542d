/*
 * Starts loading the next page when a scroll leaves the last item in view.
 */
package app.orderlist2

import androidx.recyclerview.widget.RecyclerView
import android.os.Handler
import android.os.Looper
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity

class OrderListScrollListener(private val activity: OrderListActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        val layoutManager: RecyclerView.LayoutManager = activity.layoutManager
        val visibleItemCount: Int = layoutManager.childCount
        val totalItemCount: Int = layoutManager.itemCount
        val firstVisibleItemPosition: Int = activity.layoutManager.findFirstVisibleItemPosition()
        // Request the next page once the end of the list has been reached
        if (!activity.viewModel.loading && activity.viewModel.canLoadMore && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount
            && firstVisibleItemPosition >= 0 && !activity.viewModel.loading
        ) {
            // Set at once, so later scroll events do not start a second load before this one ends.
            activity.viewModel.loading = true
            // Posting to the main looper defers the load until after this scroll callback returns.
            Handler(Looper.getMainLooper()).post { activity.loadMoreOrders() }
        }
    }
}
