package orderview

import androidx.lifecycle.viewModelScope
import app.orderview.setOrderNotCollectedCoroutine
import com.app.tgtg.activities.orderview.OrderActivity
import kotlinx.coroutines.launch

/** The unredeemed prompt answered "not collected": the order is marked not collected. */
class OrderUnredeemedNegativeAction(private val activity: OrderActivity) : () -> Unit {
    override fun invoke() {
        // Without a loaded order there is nothing to mark, so the answer is dropped.
        val order = activity.orderVM.order.value ?: return
        // Launched in viewModelScope, so the suspend call is cancelled when the view model is
        // cleared rather than when the activity goes.
        activity.orderVM.viewModelScope.launch { activity.orderVM.setOrderNotCollectedCoroutine(order) }
    }
}
