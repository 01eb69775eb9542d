/*
 * Cancels an order through the repository and acts on the returned cancel state. Each handled
 * state reloads the order with fetchOrder. Success also logs two analytics events, and every other
 * state posts an error event to errors(). Nothing happens when the repository or its result is
 * null.
 */
package app.orderview

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.error.ApiError
import app.event.Event
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.CancelOrderState

suspend fun OrderViewModel.cancelOrderCoroutine(order: Order) {
    repository?.also {
        it.cancelOrder(order.orderId)?.also {
            when (it) {
                CancelOrderState.SUCCESS -> {
                    fetchOrder(order.orderId)
                    AnalyticsManager.apply {
                        trackEvent(AnalyticsEvent.OTHER_PURCHASE_CANCELLED)
                        // fetchOrder only launches a coroutine and returns, so order().value here
                        // is still the order held before the cancel.
                        trackEventWithProperties(AnalyticsEvent.BRAZE_CORE_PURCHASE_CANCELLED, mapOf("Store_Name" to order().value?.storeNameAndBranch))
                    }
                }
                CancelOrderState.ALREADY_CANCELLED -> {
                    fetchOrder(order.orderId)
                    errors().postValue(Event(ApiError("CANCEL_FAILED_ALREADY_CANCELLED", null, null)))
                }
                CancelOrderState.CANCEL_DEADLINE_EXCEEDED -> {
                    fetchOrder(order.orderId)
                    errors().postValue(Event(ApiError("CANCEL_FAILED_DEADLINE_EXCEEDED", null, null)))
                }
                else -> {
                    // Unknown states post a bare Throwable with no message.
                    errors().postValue(Event(Throwable()))
                    fetchOrder(order.orderId)
                }
            }
        }
    }
}
