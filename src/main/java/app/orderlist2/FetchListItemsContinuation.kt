/*
 * Loads one page of orders from the repository, posts it to ordersState and updates canLoadMore.
 * Any failure, including a null response that trips the non-null assertion, falls back to locally
 * stored orders. If none are stored, an error event is posted instead. The finally block resets
 * the loading flag and posts false to loadingState, even if the fallback itself throws.
 */
package app.orderlist2

import app.model.filter.ScreenEvent
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew
import java.net.UnknownHostException
import app.event.Event

suspend fun OrderListViewModelNew.fetchListItems(page: Int) {
    try {
        var success = false
        var throwable: Throwable? = null
        try {
            val result = repository.getImpactOrders(page)!!
            ordersState.postValue(Event(result.orderList))
            canLoadMore = result.hasMore ?: false
            // An empty or null page ends paging, even when hasMore said otherwise.
            if (result.orderList.isNullOrEmpty()) canLoadMore = false
            success = true
        } catch (error: Throwable) {
            throwable = error
        }

        // Fall back to the locally stored orders when the request failed
        if (!success) {
            val localFavoritesState =
                repository.getLocalOrders()
            if (localFavoritesState.isNullOrEmpty()) {
                // A missing host (no network) gets a Retry event; every other failure gets a Click
                // event with an empty action.
                errorState.postValue(
                    if (throwable is UnknownHostException) {
                        Event(ScreenEvent.Retry)
                    } else {
                        Event(ScreenEvent.Click {})
                    }
                )
            } else {
                // Cached orders are posted only for the first page, so a failed later page posts
                // nothing.
                if (pageIndex == 0) {
                    ordersState.postValue(Event(localFavoritesState))
                }
            }
        }

    } finally {
        loading = false
        loadingState.postValue(false)
    }
}
