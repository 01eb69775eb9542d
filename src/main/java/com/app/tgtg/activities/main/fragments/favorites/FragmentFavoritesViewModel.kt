/*
 * Loads the favorites bucket page by page from ItemRepository and publishes it through LiveData:
 * rows wrapped as ItemAdapter, the bucket title, an empty flag taken from the first page, and
 * errors as ScreenEvents. fetchListItems runs the request on the IO dispatcher inside
 * viewModelScope, then sets LiveData values back in the launched coroutine. isFetching is cleared
 * on every exit path.
 */
package com.app.tgtg.activities.main.fragments.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation.ItemListAdapter
import app.browse2.ItemAdapter
import app.discover.ItemRepository
import app.discover4.DisplayType
import app.auth2.hasStock
import app.model.filter.ScreenEvent
import app.event.Event
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import com.app.tgtg.model.remote.discover.request.SingleBucketType
import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.UnknownHostException

class FragmentFavoritesViewModel constructor(
    val itemRepository: ItemRepository
) : ViewModel() {

    var pageCount: Int = 0
    var endReached: Boolean = false
    var isFetching: Boolean = false

    val bucketItems = MutableLiveData<Event<List<ItemAdapter>>>()

    val isLoading = MutableLiveData<Boolean>().apply { postValue(false) }

    /** The page the next load asks for, without advancing it (the refresh reloads from here). */
    fun currentPage(): Int = pageCount

    /**
     * Returns the current page and then advances the counter. Once the counter has passed
     * prefetchThreshold (for example 11 > 10), endReached is set, so fetchListItems stops loading.
     */
    fun nextPage(): Int {
        if (pageCount > prefetchThreshold) endReached = true
        return pageCount++
    }

    val selectedItem = MutableLiveData<Event<com.app.tgtg.model.remote.item.response.Item>>()

    val errorEvent = MutableLiveData<Event<ScreenEvent>>()

    val emptyState = MutableLiveData<Boolean>()

    val title = MutableLiveData<String>()

    val pageSize: Int = 50
    private val prefetchThreshold: Int = 10

    fun fetchListItems(
        location: LatLngInfo?,
        page: Int,
        pagingFavoritesAdapter: ItemListAdapter
    ) {
        // Skips the request once paging has ended. While pageCount is still 0, an endReached left
        // over from an earlier load is ignored.
        if (pageCount > 0 && endReached) {
            isFetching = false
            return
        }

        // A missing location or the 0.0, 0.0 position sends a Confirm event, and nothing is
        // fetched.
        if (location == null || location == LatLngInfo(0.0, 0.0)) {
            errorEvent.value = Event(ScreenEvent.Confirm {})
            isFetching = false
            return
        }

        pagingFavoritesAdapter.showLoading()

        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    itemRepository.fetchSingleBucket(
                        SingleBucketPaging(page, pageSize),
                        SingleBucketType("ITEM", DisplayType.FAVORITES)
                    )
                }

                val bucket = response.bucket

                if (bucket.items != null) {
                    // A short page, such as 30 rows out of 50, marks the end, and so does a
                    // counter past prefetchThreshold.
                    endReached = bucket.items!!.size < pageSize || pageCount > prefetchThreshold

                    if (pageCount == 0) {
                        // Only the first page sets the empty state. It is true when no item has
                        // stock, which includes an empty page.
                        emptyState.value = bucket.items!!.none { it.hasStock() }
                    }

                    val adapters = bucket.items!!.map { item ->
                        ItemAdapter(item) { selectedItem.value = Event(it) }
                    }

                    bucketItems.value = Event(adapters)
                }

                bucket.title?.let { bucketTitle -> title.value = bucketTitle }
            } catch (error: Exception) {
                // A failed host lookup sends Retry, and any other exception sends Dismissed.
                val event = if (error is UnknownHostException) ScreenEvent.Retry else ScreenEvent.Dismissed
                errorEvent.value = Event(event)
            } finally {
                isFetching = false
                isLoading.value = false
            }
        }
    }
}
