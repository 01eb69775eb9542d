/*
 * Shows the activity's load error for each event, but a Click event is first replaced by one whose
 * action opens the home screen.
 */
package app.orderlist2

import app.model.filter.ScreenEvent
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity

class ErrorStateHandler(private val activity: OrderListActivity) : (ScreenEvent) -> Unit {
    override fun invoke(error: ScreenEvent) {
        if (error is ScreenEvent.Click) {
            OrderListActivity.showLoadError(activity, ScreenEvent.Click(action = OpenHomeAction(activity)))
        } else {
            OrderListActivity.showLoadError(activity, error)
        }    }

}
