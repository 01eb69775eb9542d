package com.app.tgtg.activities.main.fragments.browse.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import android.content.Context
import app.di.AppComponent
import di.BaseApplication
import app.database.LocationService
import app.discover.ItemRepository
import app.model.filter.ScreenEvent
import app.event.Event
import app.browse.list2.FetchMapItemsCoroutine
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.LatLngInfo

class BrowseViewModel constructor(val itemRepository: ItemRepository) : ViewModel() {

    /**
     * postValue may be called from any thread, but observers attached right away get the initial
     * false only after the main thread handles it.
     */
    val isRefreshing = MutableLiveData<Boolean>().apply { postValue(false) }
    var lastLocation: LatLngInfo? = null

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

    /** The rows of the last loaded list page (ItemAdapter rows), as fetchListItems posts them. */
    val listItems: MutableLiveData<Any?>
        get() = lazyLiveDataA.value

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

    /** The items of the last map search, created on first access like the lazy values above. */
    val lazyMapItems = lazy { MutableLiveData<List<Item>>() }

    /** The items to show as markers on the map; the map's pages come through lazyMapItems, not here. */
    val clusterState = MutableLiveData<List<Item>>()

    /**
     * The page of the map search in flight; 0 when none is (FetchMapItemsCoroutine resets it when
     * the search ends).
     */
    var currentPage: Int
        get() = pageIndex
        set(value) {
            pageIndex = value
        }

    /** Loads one page of map items around location into lazyMapItems; errors go to errorState. */
    suspend fun searchMapItems(location: LatLngInfo, radius: Double, page: Int) =
        FetchMapItemsCoroutine(this, location, radius, page)

    /**
     * True while the item list over the map is hidden: SearchTextHandler sets it when it hides the
     * list, AnimationCancelAction clears it once the list has faded in again.
     */
    @JvmField
    val listHidden = MutableLiveData<Boolean>()

    /**
     * Builds the view model with the app component's ItemRepository, the one the other view
     * models of the app are given (see AppComponent.viewModelDependencyProvider).
     */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val component = (context.applicationContext as BaseApplication).generatedComponent() as AppComponent
            return BrowseViewModel(component.viewModelDependencyProvider.get()) as T
        }
    }
}
