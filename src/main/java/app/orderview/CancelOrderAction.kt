/*
 * Cancels the order that is currently loaded, using a coroutine in the view model's scope, and
 * keeps the loading popup up until that call returns.
 */
package app.orderview

import androidx.lifecycle.viewModelScope
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import kotlinx.coroutines.launch

/**
 * Confirmed "cancel order" on the order screen: the shown order is cancelled on the server while
 * the loading popup dims the screen; the outcome comes back through the order and error LiveData.
 */
class CancelOrderAction(private val activity: OrderActivity) : () -> Unit {
    override fun invoke() {
        // With no order loaded, the action returns before dimming, so no loading popup is left
        // showing.
        val order = activity.orderVM.order.value ?: return
        activity.uiHelper.showDimmedOver(activity.findViewCached(R.id.orderBottomSheet))
        activity.orderVM.viewModelScope.launch {
            activity.orderVM.cancelOrderCoroutine(order)
            // Runs only after cancelOrderCoroutine has returned.
            activity.uiHelper.dismissLoading()
        }
    }
}
