/*
 * Loads one page of inactive orders, wraps each order in an OrderListAdapter, sets the list, and
 * records whether more pages exist. A null or empty order list still sets an empty list. Any
 * failure is posted as an error event.
 */
package app.orders.viewmodel

import app.orders.adapter.OrderListAdapter
import app.event.Event

suspend fun fetchInactiveOrdersSuspend(self: OrderListViewModel, pageNumber: Int) {
    try {
        val inactiveOrdersResponse = self.repository!!.getInactiveOrders(pageNumber)
        val inactiveOrders = inactiveOrdersResponse!!
        val adapters = ArrayList<OrderListAdapter>()
        val source = inactiveOrders.orderList
        if (source != null && !source.isEmpty()) {
            for (order in source) {
                adapters.add(OrderListAdapter(order))
            }
        }
        self.getInactiveOrders().setValue(adapters)
        val more = inactiveOrders.hasMore
        // A missing hasMore flag counts as no more pages.
        self.hasMore = more ?: false
    } catch (throwable: Throwable) {
        self.getErrors().setValue(Event(throwable))
    }
}
