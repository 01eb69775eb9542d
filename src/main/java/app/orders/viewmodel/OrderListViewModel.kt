/*
 * Holds the order screen's state: lazily created LiveData for active orders, inactive order
 * adapters and error events, plus a hasMore paging flag. Fetches run in viewModelScope and report
 * failures through the errors LiveData. A listener registered in OrderChangeHolder removes changed
 * orders from the active list. onCleared unregisters that listener and drops the repository.
 * Factory passes a possibly null repository into each new instance.
 */
package app.orders.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.orderview.OrderChangeHolder
import app.orders.adapter.OrderListAdapter
import app.obnedor.gateway.OrderGateway
import app.event.Event
import com.app.tgtg.model.remote.Order
import kotlinx.coroutines.launch

class OrderListViewModel(var repository: OrderGateway? = null) : ViewModel() {

    private val activeOrders: Lazy<MutableLiveData<ArrayList<Order>>> =
        lazy { MutableLiveData<ArrayList<Order>>() }
    private val inactiveOrders: Lazy<MutableLiveData<ArrayList<OrderListAdapter>>> =
        lazy { MutableLiveData<ArrayList<OrderListAdapter>>() }
    private val errors: Lazy<MutableLiveData<Event<Throwable?>>> =
        lazy { MutableLiveData<Event<Throwable?>>() }
    /**
     * Overwritten after each inactive page load; it stays true until the first response is
     * processed.
     */
    var hasMore: Boolean = true

    /**
     * The listener captures this view model, and is removed when the view model is cleared.
     */
    // Drops an order from the active list once it has changed elsewhere.
    private val orderChangeListener = OrderChangeHolder.listeners.addAndGet { changedOrderId ->
        getActiveOrders().setValue(getActiveOrders().getValue()?.filter { it.orderId != changedOrderId }?.let(::ArrayList))
    }

    /**
     * Adds the lambda and returns that same instance, so orderChangeListener holds the exact
     * object that onCleared later removes.
     */
    private fun <T> MutableCollection<T>.addAndGet(item: T): T {
        add(item)
        return item
    }

    override fun onCleared() {
        super.onCleared()
        OrderChangeHolder.listeners.remove(orderChangeListener)
        repository = null
    }

    fun getActiveOrders(): MutableLiveData<ArrayList<Order>> = activeOrders.value
    fun getInactiveOrders(): MutableLiveData<ArrayList<OrderListAdapter>> = inactiveOrders.value
    fun getErrors(): MutableLiveData<Event<Throwable?>> = errors.value

    fun fetchInactiveOrders(pageNumber: Int) {
        viewModelScope.launch {
            fetchInactiveOrdersSuspend(this@OrderListViewModel, pageNumber)
        }
    }

    fun fetchActiveOrders() {
        viewModelScope.launch {
            try {
                // With a null repository the result is null, so the active list is set to null
                // rather than left unchanged.
                val activeOrdersResponse = repository?.getActiveOrders()
                getActiveOrders().setValue(activeOrdersResponse?.let { ArrayList(it) })
            } catch (throwable: Throwable) {
                getErrors().value = Event(throwable)
            }
        }
    }

    class Factory(val repository: OrderGateway?) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            OrderListViewModel(repository) as T
    }
}
