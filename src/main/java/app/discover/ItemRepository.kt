/*
 * Wraps ApiService calls for items and discover buckets, adding the signed-in user's id, the
 * device location and a search radius to the requests. Each authenticated call first validates the
 * token with TokenUtil. On an HTTP 401 it refreshes the token once and repeats the request, and a
 * second failure goes to the caller. Favourite toggling and favourites syncing share the
 * hasFavoritesChanged flag in AppSettings: setItemAsFavorite sets it and syncFavoritesBucket
 * clears it and reloads. LoadSingleBucketCoroutine and LoadItemFromRepository use this class's
 * public fields for the API, the location and the user.
 */
package app.discover

import app.api.ApiService
import app.auth2.TokenUtil
import com.app.tgtg.model.remote.discover.request.DiscoverRequestConstants
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ListItemResponse
import app.database.LocationService
import app.database.UserSession as UserDataManager
import app.feed.FeedCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.session.UserSession
import app.settings.AppSettings
import network.isHttpErrorWithCode
import app.challenge.ChallengeUtils.Companion.milesToKilometers

class ItemRepository(
    val apiService: ApiService,
    val userRepository: UserRepository,
    val locationManager: LocationService,
    val userDataManager: UserDataManager,
    val userSession: UserSession
) {
    companion object {
        // Falls back to 5 miles or 10 km when no radius is stored
        fun getSearchRadius(repo: ItemRepository): Double {
            // Only a stored value of exactly 0.0 counts as unset, and any other value, a negative
            // one included, is returned unchanged. Both fallbacks give kilometres, because the
            // miles default is converted.
            var radius = AppSettings.getRadius()

            if (radius == 0.0) {
                if (AppSettings.usesMiles()) {
                    radius = milesToKilometers(5.0)
                } else {
                    radius = 10.0
                }
            }

            return radius
        }
    }

    fun getDiscoverExperiment(): String {
        val repository = FirebaseRemoteConfig.getInstance()
        val experiment = repository.getString("Discover_Experiment")

        // An empty Remote Config value falls back to the request constant, so the caller always
        // gets an experiment string.
        return if (experiment.isEmpty()) {
            DiscoverRequestConstants.EXPERIMENT.value.toString()
        } else {
            experiment
        }
    }

    suspend fun syncFavoritesBucket(callback: FeedCallback): DiscoverBucket? {
        val appsettings = AppSettings.appsettings
        val hasFavoritesChanged = appsettings.getBoolean("hasFavoritesChanged", false)
        // The flag is cleared before the load runs. If the load throws, the flag stays false, and
        // later calls return null until another favourite change sets it again.
        if (hasFavoritesChanged) {
            AppSettings.setHasFavoritesChanged(false)
        }

        return if (hasFavoritesChanged) {
            // The load runs on the IO dispatcher. A null result means favourites have not changed
            // since the last sync.
            withContext(Dispatchers.IO) {
                loadFavoriteBucket(callback)
            }
        } else {
            null
        }
    }

    suspend fun setItemAsFavorite(item: Item): Boolean {
        TokenUtil.validateToken()

        suspend fun performRequest() {
            val itemId = item.information.itemId!!
            // The request carries the wanted new state, the inverse of the current one: an item
            // with favorite false sends true.
            val request = SetFavoriteRequest(!item.favorite)
            apiService.setFavorite(itemId, request)
        }

        try {
            performRequest()
        } catch (e: Exception) {
            // On 401, refresh the token once and retry
            if (e.isHttpErrorWithCode(401)) {
                if (TokenUtil.refreshToken()) {
                    // The retry sits outside the try, so a second failure of any kind propagates.
                    performRequest()
                } else {
                    throw e
                }
            } else {
                throw e
            }
        }

        // The local item is flipped only after the request succeeds, so a thrown error leaves both
        // the item and the flag unchanged. The return value is the new state, for example true
        // after favouriting.
        item.changeFavorite(!item.favorite)

        AppSettings.setHasFavoritesChanged(true)

        return item.favorite
    }

    /** One page of a single discover bucket (see LoadSingleBucketCoroutine). */
    suspend fun fetchSingleBucket(
        paging: com.app.tgtg.model.remote.discover.request.SingleBucketPaging,
        type: com.app.tgtg.model.remote.discover.request.SingleBucketType
    ) = LoadSingleBucketCoroutine(this, paging, type).invoke()

    /** The device's language tag (e.g. "en-GB"), sent with the discover request. */
    fun getLocale(): String = java.util.Locale.getDefault().toLanguageTag()

    /**
     * getListItems and getItems both delegate here and pass the caller's request on unchanged.
     */
    suspend fun listItems(request: ListItemRequest): ListItemResponse {
        return apiService.listItems(request)
    }

    /** One page of the browse list (api item/v7/). */
    suspend fun getListItems(request: ListItemRequest): ListItemResponse = listItems(request)

    /** The items of the browse map, asked from the same endpoint with a larger page. */
    suspend fun getItems(request: ListItemRequest): ListItemResponse = listItems(request)

    /**
     * One item by id (api item/v7/{itemId}), asked for the signed-in user from the current
     * location; a 401 refreshes the token once and retries.
     */
    suspend fun getItem(itemId: String): Item {
        TokenUtil.validateToken()
        // Defined as a function so the retry builds a fresh request, reading the user id and the
        // current location again.
        suspend fun performRequest(): Item =
            apiService.getItem(itemId, ItemRequest(userDataManager.user.userId, locationManager.getCurrentLocation()))
        return try {
            performRequest()
        } catch (e: Exception) {
            if (e.isHttpErrorWithCode(401) && TokenUtil.refreshToken()) performRequest() else throw e
        }
    }

}
