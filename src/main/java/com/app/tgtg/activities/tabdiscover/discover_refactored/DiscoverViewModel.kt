/*
 * Loads the discover feed for the selected location and shows its state to the UI through pairs of
 * private mutable and public read-only LiveData fields. loadBuckets checks the location setting
 * first, then fetches the feed in a coroutine on viewModelScope. A response fills buckets and is
 * remembered along with its favorites bucket. Any failure goes to handleError, which turns the
 * throwable type into a screen event or an unauthorized signal, and its dialog events carry a
 * callback that posts refreshSignal. trackScreen reads the remembered response, so feed properties
 * appear in its event only after a load has succeeded.
 */
package com.app.tgtg.activities.tabdiscover.discover_refactored

import app.discover.actions.FeedTask
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.FeedCallback
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import errors.TimeTravelException
import app.discover4.DiscoverBucket2
import app.discover4.DiscoverSection
import app.discover4.RatingItem
import java.net.UnknownHostException
import kotlinx.coroutines.launch
import logging.Logger
import tracking.Analytics
import app.discover.ItemRepository
import app.discover.getDiscoverFeed
import app.discover.UserRepository
import retrofit2.HttpException
import app.settings.AppSettings2
import app.model.filter.ScreenEvent
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.database.UserSession
import app.auth2.logThrowable

class DiscoverViewModel constructor(
    val itemRepository: ItemRepository,
    internal val userRepository: UserRepository,
    val remoteConfig: UserSession
) : ViewModel() {
    val analytics = AnalyticsManager
    var feedTask: FeedTask? = null
    /**
     * Holds the last bucket with displayType FAVORITES that loadBuckets saw; a later response
     * without one does not clear it, so the earlier bucket stays.
     */
    var favoritesBucket: DiscoverBucket? = null
    /**
     * Holds the most recent non-null feed response; trackScreen reads it, so it stays null until
     * the first successful load.
     */
    var discoverResponse: DiscoverSection? = null

    /**
     * Switch loading indicator
     */
    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Switch refresh indicator
     */
    internal val mutableRefreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean> = mutableRefreshing

    /**
     * Turn on/off location error text
     */
    private val mutableLocationError = MutableLiveData<Boolean>()
    val locationError: LiveData<Boolean> = mutableLocationError

    /**
     * Indicates one of call errors
     */
    private val mutableBucketsState = MutableLiveData<ScreenEvent>()
    val bucketsState: LiveData<ScreenEvent> = mutableBucketsState

    /**
     * Indicates of authorization error
     */
    private val mutableUnauthorized = MutableLiveData<Unit>()
    val unauthorized: LiveData<Unit> = mutableUnauthorized

    /**
     * Signal to refresh data
     */
    private val mutableRefreshSignal = MutableLiveData<Unit>()
    val refreshSignal: LiveData<Unit> = mutableRefreshSignal

    /**
     * The resulting list available to UI
     */
    private val mutableBuckets = MutableLiveData<List<DiscoverBucket2>>()
    val buckets: LiveData<List<DiscoverBucket2>> = mutableBuckets

    /**
     * Dedicated copy of favorites bucket available to UI
     */
    internal val mutableFavorites = MutableLiveData<DiscoverBucket>()
    val favorites: LiveData<DiscoverBucket> = mutableFavorites

    /**
     * Indicates if buckets list is empty
     */
    internal val mutableEmptyState = MutableLiveData<Boolean>()
    val emptyState: LiveData<Boolean> = mutableEmptyState

    fun loadBuckets(forceRefresh: Boolean, callback: FeedCallback?) {
        Logger.debug("loadBuckets")
        val locationMode = AppSettings2.getSelectedLocationName()
        // Because && binds tighter than ||, this is true either for "Your location" with no
        // location available, or for "No selected location" whatever the availability.
        if (locationMode == "Your location" && !userRepository.locationManager.getHelper().isLocationAvailable() || locationMode == "No selected location") {
            Logger.debug("locationError!!")
            mutableLoading.value = false
            mutableLocationError.value = true
            // The name is read again here: "No selected location" resets the screen state, while
            // the case of current location being unavailable cancels it.
            if (AppSettings2.getSelectedLocationName() != "No selected location") {
                mutableBucketsState.value = ScreenEvent.Cancel
            } else {
                mutableBucketsState.value = ScreenEvent.Reset
            }
            return
        }

        mutableLocationError.value = false
        // Loading stays true until the coroutine either publishes buckets or reaches handleError,
        // and both paths set it back to false.
        mutableLoading.value = true

        // viewModelScope runs on the main dispatcher and is cancelled when the ViewModel is
        // cleared, so the .value writes below happen on the main thread and a pending fetch is
        // dropped with the screen.
        viewModelScope.launch {
            try {
                val response = itemRepository.getDiscoverFeed(forceRefresh, callback)
                if (response != null) {
                    this@DiscoverViewModel.discoverResponse = response
                    // remember the favorites bucket
                    response.items.forEach {
                      // Every item is checked, so if several buckets are FAVORITES the last one
                      // wins.
                      if (it is DiscoverBucket) {
                          if (it.displayType == "FAVORITES") {
                            favoritesBucket = it
                          }
                      }
                    }
                    this@DiscoverViewModel.mutableBuckets.value = response.items
                    this@DiscoverViewModel.mutableLoading.value = false
                } else {
                    // A null response counts as an unknown error: a bare Throwable matches none of
                    // the typed branches, so the user sees a dialog and the error is logged.
                    handleError(this@DiscoverViewModel, Throwable())
                }

            } catch (e: Throwable) {
                handleError(this@DiscoverViewModel, e)
            }
        }
    }

    companion object {
        @JvmStatic
        fun signalRefresh(model: DiscoverViewModel) {
            // postValue may be called from any thread; the dialog callbacks below reach it when
            // the user chooses to retry.
            model.mutableRefreshSignal.postValue(Unit)
        }

        /**
         * Always clears loading, then picks one outcome by throwable type. For example, an
         * HttpException with code 401 only fires unauthorized and leaves bucketsState as it was,
         * while code 500 shows a dialog whose action posts refreshSignal, and the exception is
         * recorded.
         */
        private fun handleError(model: DiscoverViewModel, throwable: Throwable) {
            model.mutableLoading.value = false
            if (throwable is TimeTravelException) {
                if (throwable.isTimeTravelingError) {
                    model.mutableBucketsState.value = ScreenEvent.Cancel
                } else {
                    model.mutableBucketsState.value = ScreenEvent.Confirm { signalRefresh(model) }
                }
            } else if (throwable is HttpException) {
                if (throwable.code() == 401) {
                    model.mutableUnauthorized.value = Unit
                } else {
                    model.mutableBucketsState.value = ScreenEvent.ShowDialog { signalRefresh(model) }
                    Analytics.getInstance().recordException(Exception("DiscoverPresenter. HttpException: $throwable"))
                }
            } else if (throwable is UnknownHostException) {
                // A failed host lookup gets a plain Retry state with no dialog and is not logged.
                model.mutableBucketsState.value = ScreenEvent.Retry
            } else {
                model.mutableBucketsState.value = ScreenEvent.ShowDialog { signalRefresh(model) }
                logThrowable(Exception("DiscoverPresenter. Unknown Exception: $throwable"))
            }
        }
    }

    fun trackScreen() {
        // Verify_Banner_Shown is always sent; the other keys are added only when a feed response
        // has been stored.
        val properties = HashMap<String, Any>()
        properties["Verify_Banner_Shown"] = remoteConfig.needsEmailVerification()
        if (discoverResponse != null) {

            // State is only included when nextPageToken is present.
            discoverResponse!!.nextPageToken?.let { properties["State"] = it }
            properties["Experiment"] = itemRepository.getDiscoverExperiment()
            properties["Buckets_Shown"] = discoverResponse!!.getFillerTypes()
            properties["Rating_Shown"] = discoverResponse!!.items.find { it -> it is RatingItem } != null

            if (discoverResponse!!.getFillerTypes().contains("RECOMMENDATIONS")) {
                properties["Preferences"] = "Meals_Available"
            } else {
                // The saved flag is keyed by user id plus a suffix, so user id 42 reads
                // 42recommendationPreferencesSaved. Without the flag, Preferences is Not_Set; with
                // it, the user's enabled setting separates Nothing_Available from Turned_Off.
                if (!AppSettings2.usersettings.getBoolean(UserSession.instance.user.userId + "recommendationPreferencesSaved", false)) {
                    properties["Preferences"] = "Not_Set"
                } else if (remoteConfig.getUserItemPreferences().enabled) {
                    properties["Preferences"] = "Nothing_Available"
                } else {
                    properties["Preferences"] = "Turned_Off"
                }
            }
        }

        analytics.trackEventWithProperties(AnalyticsEvent.SCREEN_DISCOVER, properties)
    }
}
