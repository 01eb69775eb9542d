/*
 * Backs an item detail screen: keeps the shown item in LiveData, loads a list of up to ten
 * in-stock items around that item's pickup location, and sends screen and favorite analytics. Each
 * result is written to a private-style mutable LiveData and read through its read-only twin.
 * onItemUpdated must have set an item before fetchNearByBucket runs, since the request reads the
 * current item with non-null assertions. sendItemScreenEvent does nothing until an item is set.
 */
package com.app.tgtg.activities.itemview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.auth2.DateCache
import app.auth2.TokenUtil
import app.challenge.ChallengeUtils
import app.database.SearchFilterManager
import app.database.UserSession
import app.discover.ItemRepository
import app.settings.AppSettings2
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.Item
import java.net.HttpURLConnection
import kotlinx.coroutines.launch

class ItemViewViewModel(
    val itemRepository: ItemRepository,
    val sessionStore: UserSession,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    val analytics = AnalyticsManager

    val mutableItem = MutableLiveData<Item>()
    @JvmField
    val item: LiveData<Item> = mutableItem

    /** The shown item and the screen's saved state, as the Java item observer reads them. */
    @JvmField
    val itemLiveData: LiveData<Item> = mutableItem
    @JvmField
    val savedState: SavedStateHandle = savedStateHandle


    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    val mutableFavoriteState = MutableLiveData<Boolean>()
    val favoriteState: LiveData<Boolean> = mutableFavoriteState

    private val mutableFavoriteResult = MutableLiveData<Boolean>()
    val favoriteResult: LiveData<Boolean> = mutableFavoriteResult

    /** Whether the item may be loaded again when the screen returns; off while the checkout sheet is open. */
    var shouldRefresh = true

    val mutableBucketLoaded = MutableLiveData<Boolean>()
    val bucketLoaded: LiveData<Boolean> = mutableBucketLoaded

    private val mutableItems = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = mutableItems

    /** False once the screen is being left (set by the back button before the back press). */
    val isActive = MutableLiveData<Boolean>()

    var isFetching = false
    var isPurchasable = false
    var isFavoriteUpdating = false
    var isExpiringSoon = false
    /** Set by the item observer: true while the shown item has stock left to reserve. */
    var isReservable = false

    /**
     * A null item is ignored. Otherwise it is published, and the flags only change when purchase
     * ends within the next hour.
     */
    fun onItemUpdated(item: Item?) {
        item?.let {
            mutableItem.value = it
            // Example: purchaseEnd 30 minutes away gives 1,800,000 ms, which is under 3,600,000
            // and above 0, so the item becomes not purchasable and expiring soon. An end already
            // past (zero or negative) leaves both flags as they were.
            if (DateCache.millisUntil(it.purchaseEnd) < 3600000 &&
                DateCache.millisUntil(it.purchaseEnd) > 0
            ) {
                isPurchasable = false
                isExpiringSoon = true
            }
        }
    }


    /**
     * Loading is set true after the coroutine is launched, and it is cleared on success and on
     * every failure, since the outer catch swallows all errors without publishing items.
     */
    fun fetchNearByBucket() {
        viewModelScope.launch {
            try {
                TokenUtil.validateToken()

                val bucketResponse = try {
                    // Asks for page size 10 and stock-only items, using the user's saved filters,
                    // centred on the current item's pickup location and using the search radius.
                    itemRepository.listItems(
                        ListItemRequest.Builder()
                            .setFilter(SearchFilterManager.getFilters())
                            .setUserId(sessionStore.user.userId!!)
                            .setLocation(mutableItem.value!!.pickupLocation.latLngInfo!!)
                            .setPageSize(10)
                            .setRadius(ChallengeUtils.maybeToMiles(getSearchRadius()))
                            .setWithStockOnly(true)
                            .build()
                    )
                } catch (authInvalid: Exception) {
                    // Only an HTTP 401 gets one retry of the same request, and only after a
                    // successful token refresh. A failed refresh or any other error is rethrown to
                    // the outer catch.
                    if (ChallengeUtils.isHttpErrorWithCode(authInvalid, HttpURLConnection.HTTP_UNAUTHORIZED)) {
                        if (TokenUtil.refreshToken()) {
                            itemRepository.listItems(
                                ListItemRequest.Builder()
                                    .setFilter(SearchFilterManager.getFilters())
                                    .setUserId(sessionStore.user.userId!!)
                                    .setLocation(mutableItem.value!!.pickupLocation.latLngInfo!!)
                                    .setPageSize(10)
                                    .setRadius(ChallengeUtils.maybeToMiles(getSearchRadius()))
                                    .setWithStockOnly(true)
                                    .build()
                            )
                        } else {
                            throw authInvalid
                        }
                    } else {
                        throw authInvalid
                    }
                }

                mutableLoading.value = false
                // Loading is cleared at once, while postValue delivers the list later, so
                // observers can see loading end before the items arrive.
                mutableItems.postValue(bucketResponse.items)
            } catch (ignore: Throwable) {
                mutableLoading.value = false
            }

        }
        mutableLoading.value = true
    }


    /**
     * gets the search radius the user has set; if this is zero, falls back to a default
     * of 5 miles (converted to kilometers) or 10 kilometers depending on the user's units
     */
    fun getSearchRadius(): Double {
        val searchRadius = AppSettings2.getSavedSearchRadius()
        // Example: with a saved radius of 0.0 and imperial units, 5 miles is converted to
        // kilometres. With metric units the default is 10.0. Any non-zero saved value is returned
        // unchanged.
        return if (searchRadius != 0.0) searchRadius else {
            if (AppSettings2.usesImperialUnits()) ChallengeUtils.milesToKilometers(5.0) else 10.0
        }
    }

    fun sendItemScreenEvent() {
        mutableItem.value?.let {
            analytics.trackEventWithProperties(
                AnalyticsEvent.SCREEN_ITEM, HashMap<String, Any>().apply {
                    put("Available_Stock", it.itemsAvailable)
                    put("Badge_Overall", it.information.averageOverallRating != null)
                    put("Packaging_Type", it.information.packagingOption?.name ?: "None")
                    // A missing bucketId becomes "None", and a missing deeplink flag becomes
                    // false.
                    put("Discover_Bucket", savedStateHandle.get<String>("bucketId") ?: "None")
                    // apply returns the non-null start, so the elvis branch runs only when
                    // intervalStart is null. Future_Item is true only for a start time that is not
                    // in the past.
                    it.pickupInterval.intervalStart?.apply {
                        put("Future_Item", !DateCache.isInPast(this))
                    } ?: put("Future_Item", false)
                    put("Opened_From_Deeplink", savedStateHandle.get<Boolean>("isFromDeeplink") ?: false)
                }
            )
        }

    }


    /**
     * The repository's success flag is published on favoriteResult. The add-to-favorites event is
     * sent only when the passed item's favorite flag is true. Any failure is swallowed, leaving
     * favoriteResult unchanged.
     */
    fun itemAddedAsFavorite(item: Item){
        viewModelScope.launch {
            try {
                val success = itemRepository.setItemAsFavorite(item)
                mutableFavoriteResult.value = success
                if (item.favorite) {
                    analytics.trackEventWithValue(
                        AnalyticsEvent.ACTION_ADD_TO_FAVORITES,
                        "Source",
                        "Item"
                    )
                }
            }catch (ignore: Throwable){}
        }
    }

    fun trackEvent(event: AnalyticsEvent){
        analytics.trackEvent(event)
    }

}
