package com.app.tgtg.activities.main.fragments.browse.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.database.LocationService
import discover.ItemRepository
import app.model.filter.ScreenEvent
import app.event.Event
import com.app.tgtg.model.remote.item.LatLngInfo

class BrowseViewModel constructor(val itemRepository: ItemRepository) : ViewModel() {

    /**
     * postValue may be called from any thread, but observers attached right away get the initial
     * false only after the main thread handles it.
     */
    val isRefreshing = MutableLiveData<Boolean>().apply { postValue(false) }
    lateinit var lastLocation: LatLngInfo

    var isLoadingMore: Boolean = false

    /**
     * Refresh interval in milliseconds; isCacheStale doubles it for its threshold.
     */
    val refreshIntervalMillis: Int = 60000

    var pagingState: LocationService? = null
    var pageIndex = 0

    val isVisible = MutableLiveData<Boolean>().apply { postValue(false) }
    var lastUpdateMillis: Long = 0L

    val isEmpty = MutableLiveData<Boolean>().apply { postValue(false) }

    /**
     * The LiveData is created on first access, so only screens that read it allocate it.
     */
    val lazyLiveDataA = lazy { MutableLiveData<Any?>() }

    val lazyLiveDataB = lazy { MutableLiveData<Any?>() }

    var isFetching = false

    // Stale when never updated or when two refresh intervals have passed since the last update
    fun isCacheStale(): Boolean {
        val deadline = System.currentTimeMillis()
        // With the 60000 ms interval this is 120000 ms, so the cache goes stale two minutes after
        // the last update.
        val threshold = refreshIntervalMillis * 2
        val stale = if (lastUpdateMillis == 0L || deadline - lastUpdateMillis >= threshold)
            true
        else
            false

        return stale
    }

    val itemsState = MutableLiveData<Event<ScreenEvent>>()

    val errorState = MutableLiveData<Event<Throwable>>()

    val refreshState = MutableLiveData<Event<Boolean>>()

    val loadMoreState = MutableLiveData<Event<Boolean>>()
}
