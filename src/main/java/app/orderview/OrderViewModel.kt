/*
 * Holds the state of one order screen: the current Order and error events in lazily created
 * LiveData, plus upsell items that init forwards into orderMediator. Each operation launches a
 * coroutine in viewModelScope and calls the nullable repository. It posts the returned order on
 * SUCCESS or an Event wrapping the error on ERROR, and other statuses change nothing. refreshOrder
 * and redeemOrder read the order already in order(), so they do nothing until one has been posted.
 * onCleared may delete the order from the local database and then drops the repository, after
 * which repository calls are skipped.
 */
package app.orderview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.event.Event
import app.experiment.ExperimentManager
import app.settings.AppSettings2
import app.challenge.ChallengeUtils.Companion.isNotEmpty
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.order.OrderState
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal

class OrderViewModel(var repository: OrderRepository?) : ViewModel() {

    /**
     * Typed Any; its only source is upsellItemsSource, so it re-emits each upsell list, and only
     * while it has an active observer.
     */
    val orderMediator = MediatorLiveData<Any>()
    val upsellItems = MutableLiveData<List<Item>>()
    val upsellItemsSource: LiveData<List<Item>> = upsellItems
    /**
     * Created on first access through order() or order, so every caller shares one instance.
     */
    val orderLiveData = lazy { MutableLiveData<Order>() }
    val errorLiveData = lazy { MutableLiveData<Event<Throwable>>() }

    /**
     * With no current order nothing is launched, and a non-SUCCESS result leaves order() unchanged
     * without posting an error.
     */
    fun refreshOrder() {
        order().value?.let {
            viewModelScope.launch {
                repository?.refreshOrder(it.orderId)?.apply {
                    if (status == Status.SUCCESS) order().postValue(data)
                }
            }
        }
    }

    fun fetchOrder(orderId: String) {
        viewModelScope.launch {
            repository?.getOrder(orderId)?.apply {
                when (status) {
                    Status.SUCCESS -> order().postValue(data)
                    // An ERROR result with a null error posts nothing.
                    Status.ERROR -> error?.run { errors().postValue(Event(this)) }
                    else -> {}
                }
            }
        }
    }


    fun getStoresListMatchesUpsell(listItemRequest: ListItemRequest) {
        viewModelScope.launch {
            repository?.getStoresListMatchesUpsell(listItemRequest)?.let {
                when (it.status) {
                    // A variant other than A or B posts nothing, so upsellItems keeps its previous
                    // list.
                    Status.SUCCESS -> if (isNotEmpty(it.data?.items)) {
                        // Experiment variant "A" hides the upsell, "B" shows the matching items
                        when (ExperimentManager.experiments.getVariant("Upsell_On_Order_View")) {
                            "A" -> upsellItems.postValue(listOf())
                            "B" -> upsellItems.postValue(it.data?.items)
                        }
                    } else {
                        upsellItems.postValue(listOf())
                    }
                    Status.ERROR -> {
                        // The list is cleared only when the failed result carries an error.
                        it.error?.let {
                            upsellItems.postValue(listOf())
                        }
                    }
                    else -> {}
                }
            }
        }
    }


    init {
        orderMediator.apply {
            addSource(upsellItemsSource, Observer { value = it })
        }
    }


    /**
     * An empty orderId posts a bare Throwable without reaching the repository.
     */
    fun redeemOrder() {
        order().value?.let { order ->
            if (order.orderId.isEmpty()) {
                errors().postValue(Event(Throwable()))
            } else {
                viewModelScope.launch {
                    repository?.redeemOrder(order.orderId)?.let {
                        when (it.status) {
                            Status.SUCCESS -> {
                                order().postValue(it.data)
                                AnalyticsManager.apply {
                                    trackEvent(AnalyticsEvent.OTHER_PURCHASE_COLLECTED)
                                    trackEvent(AnalyticsEvent.CORE_PICKUP_COMPLETED)
                                    // The Braze purchase is logged only when the redeemed order
                                    // came back and tracking is enabled. A missing currency
                                    // becomes an empty string and a missing price becomes 0.0.
                                    // Going through toString turns 4.99 into BigDecimal 4.99
                                    // rather than the double's binary expansion. Properties are
                                    // sent only when both storeName and itemId are present.
                                    it.data?.takeIf {
                                        AppSettings2.getTrackingSettings().enabled
                                    }?.also { order ->
                                        Braze.getInstance(appContext).logPurchase(
                                            "Magic Bag", order.priceIncludingTaxes?.currency
                                                ?: "", BigDecimal((order.priceIncludingTaxes?.value
                                                ?: 0.0).toString()), if (order.storeName != null && order.itemId != null)
                                            BrazeProperties().addProperty("Store_Name", order.storeName)
                                                .addProperty("Item_Id", order.itemId)
                                        else null
                                        )
                                    }
                                }
                            }
                            Status.ERROR -> it.error?.run { errors().postValue(Event(this)) }
                            else -> {}
                        }

                    }
                }
            }
        }
    }

    fun order(): MutableLiveData<Order> = orderLiveData.value
    val order: MutableLiveData<Order>
        get() = orderLiveData.value
    val errors: MutableLiveData<Event<Throwable>>
        get() = errorLiveData.value

    /** Resets the clock skew from the server time, then refreshes the order. */
    suspend fun updateTimeSkew() = updateTimeSkewCoroutine()

    /** Upsell: the stores near the pickup that still have bags. */
    fun fetchUpsellItems(listItemRequest: ListItemRequest) = getStoresListMatchesUpsell(listItemRequest)
    fun errors(): MutableLiveData<Event<Throwable>> = errorLiveData.value

    override fun onCleared() {
        super.onCleared()
        // Captured before repository is set to null below, because the launched coroutine may run
        // after that. It uses its own IO scope because viewModelScope is already cancelled when
        // onCleared runs.
        val repo = repository
        (order().value)?.takeIf { it.state != OrderState.ACTIVE && it.state != OrderState.UNREDEEMED }?.run {
            CoroutineScope(Dispatchers.IO).launch {
                // An order redeemed offline stays until its redeem reaches the server.
                val dao = repo?.localDatabase?.orderDao() ?: return@launch
                // A missing row or a null needsSync also leads to clearOrder.
                if (dao.getOrderById(orderId)?.needsSync != true) dao.clearOrder(orderId)
            }
        }
        repository = null
    }

    /**
     * Ignores modelClass and always builds an OrderViewModel; the unchecked cast lets a request
     * for another class pass here.
     */
    class OrderViewModelFactory(val repository: OrderRepository?) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return OrderViewModel(repository) as T
        }
    }

}
