/*
 * Marks the order not collected, then posts the returned order on success or the error event on
 * failure.
 */
package app.orderview

import app.event.Event
import com.app.tgtg.model.remote.Order

suspend fun OrderViewModel.setOrderNotCollectedCoroutine(order: Order) {
    repository?.setOrderNotCollected(order.orderId)?.apply {
        when (status) {
            Status.SUCCESS -> order().postValue(data)
            Status.ERROR -> error?.run { errors().postValue(Event(this)) }
            else -> {}
        }
    }
}
