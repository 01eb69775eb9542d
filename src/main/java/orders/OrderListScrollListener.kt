/*
 * Loads further pages of inactive orders as the list nears its end, showing the loading popup
 * while the fragment is attached.
 */
package orders

import android.os.Handler
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.scroll.EndlessRecyclerOnScrollListener

class OrderListScrollListener(val fragment: InactiveOrdersFragment, adapter : ItemAdapter<GenericItem>) : EndlessRecyclerOnScrollListener(adapter) {

    override fun onLoadMore(totalItemsCount: Int) {
        // No more pages stops loading, but a count of 0 always passes so a reset list reloads its
        // first page.
        if (!fragment.viewModel.hasMore && totalItemsCount != 0) {
            return
        }

        Handler().post(LoadOrdersRunnable(fragment, totalItemsCount))
        if (fragment.isAdded && fragment.activity != null) {
            fragment.stateHelper.showDimmedOver(fragment.view)
            fragment.viewModel.fetchInactiveOrders(totalItemsCount)
        }
    }
}
