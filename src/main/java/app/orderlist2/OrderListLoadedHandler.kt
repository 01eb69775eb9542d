/*
 * Handles a loaded page of orders. It always resets the activity's loading state and advances
 * pageIndex, even for an empty page. A non-empty page is added to the adapter and the label is
 * shown in place of the caption. An empty first page posts a Click error event with a no-op
 * action.
 */
package app.orderlist2

import android.view.View
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew
import com.app.tgtg.model.remote.Order
import app.model.filter.ScreenEvent
import app.event.Event

class OrderListLoadedHandler(
    private val activity: OrderListActivity,
    private val viewModel: OrderListViewModelNew
) : (List<Order>) -> Unit {
    override fun invoke(list: List<Order>) {
        OrderListActivity.resetLoadingState(activity)
        if (list.isNotEmpty()) {
            activity.adapter.submitItems(list)
            activity.binding.label.visibility = View.VISIBLE
            activity.binding.caption.visibility = View.GONE
            activity.binding.label.visibility = View.VISIBLE
        } else if (activity.viewModel.pageIndex == 0) {
            activity.viewModel.errorState.postValue(Event(ScreenEvent.Click(action = UnitReturningFunction)))
        }

        // Incremented after the first-page check above, so that check sees the page that just
        // arrived.
        viewModel.pageIndex++
    }

}
