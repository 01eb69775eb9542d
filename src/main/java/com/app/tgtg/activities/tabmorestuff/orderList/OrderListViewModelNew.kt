/*
 * Holds the paging state the activity observes. loadPage flags loading, posts true to loadingState
 * and launches fetchListItems for the current page on viewModelScope, while reload first goes back
 * to page 0. Results reach the activity through ordersState and errorState, and the activity also
 * sets pageIndex directly.
 */
package com.app.tgtg.activities.tabmorestuff.orderList

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.event.Event
import app.model.filter.ScreenEvent
import app.obnedor.gateway.OrderGateway
import app.orderlist2.fetchListItems
import com.app.tgtg.model.remote.Order
import kotlinx.coroutines.launch

/**
 * The order history, loaded page by page from impact/v1/{id}/orderlist (stored orders when the
 * first page cannot be loaded). pageIndex is the next page to ask for.
 */
class OrderListViewModelNew(val repository: OrderGateway) : ViewModel() {

    /**
     * Each list arrives wrapped in an Event; the list may be null, which the activity treats as
     * empty.
     */
    val ordersState = MutableLiveData<Event<List<Order>?>>()
    val errorState = MutableLiveData<Event<ScreenEvent>>()
    val loadingState = MutableLiveData<Boolean>()

    @JvmField
    var pageIndex = 0
    var loading = false
    var canLoadMore = true

    /** Loads the page pageIndex. */
    fun loadPage() {
        loading = true
        // postValue works from any thread; observers get the value later on the main thread.
        loadingState.postValue(true)
        // The page is copied before launching, so a later change to pageIndex cannot alter this
        // request.
        val page = pageIndex
        // viewModelScope cancels the request when the view model is cleared.
        viewModelScope.launch { fetchListItems(page) }
    }

    /** Starts again from the first page. */
    fun reload() {
        pageIndex = 0
        canLoadMore = true
        loadPage()
    }

    /**
     * Passes the gateway into the view model, which the plain no-argument factory cannot do; it
     * builds this class whatever modelClass is asked for.
     */
    class Factory(private val repository: OrderGateway) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = OrderListViewModelNew(repository) as T
    }
}
