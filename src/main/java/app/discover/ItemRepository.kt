package app.discover

import api.ApiService
import app.auth2.TokenUtil
import com.app.tgtg.model.remote.discover.request.DiscoverRequestConstants
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ListItemResponse
import app.database.LocationService
import app.database.UserDataManager
import feed.FeedCallback
import app.obnedor.gateway.Experiments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.UserSession
import settings.AppSettings
import util.isHttpErrorWithCode
import util.milesToKilometers

class ItemRepository(
    val apiService: ApiService,
    val userRepository: UserRepository,
    val locationManager: LocationService,
    val userSession: UserDataManager,
    val itemCache: UserSession
) {
    companion object {
        // Falls back to 5 miles or 10 km when no radius is stored
        fun getSearchRadius(repo: ItemRepository): Double {
            var radius = AppSettings.getRadius()

            // Only an exact 0.0 counts as unset. The miles fallback goes through
            // milesToKilometers, so it shares the unit of the 10.0 km default.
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
        val repository = Experiments.repository
        val experiment = repository.getString("Discover_Experiment")

        // An empty remote value falls back to the EXPERIMENT constant as a string.
        return if (experiment.isEmpty()) {
            DiscoverRequestConstants.EXPERIMENT.value.toString()
        } else {
            experiment
        }
    }

    suspend fun syncFavoritesBucket(callback: FeedCallback): DiscoverBucket? {
        val appsettings = AppSettings.appsettings
        val hasFavoritesChanged = appsettings.getBoolean("hasFavoritesChanged", false)
        // The flag is cleared before the load runs. If the load throws, later calls return null
        // until favorites change again.
        if (hasFavoritesChanged) {
            AppSettings.setHasFavoritesChanged(false)
        }

        return if (hasFavoritesChanged) {
            withContext(Dispatchers.IO) {
                LoadFavoriteBucketCoroutine(this@ItemRepository, callback).invoke()
            }
        } else {
            null
        }
    }

    suspend fun setItemAsFavorite(item: Item): Boolean {
        TokenUtil.instance.validateToken()

        suspend fun performRequest() {
            val itemId = item.information.itemId
            // Asks for the opposite of the current favorite state.
            val request = SetFavoriteRequest(!item.favorite)
            apiService.setFavorite(itemId, request)
        }

        try {
            performRequest()
        } catch (e: Exception) {
            // On 401, refresh the token once and retry
            if (isHttpErrorWithCode(e, 401)) {
                if (TokenUtil.instance.refreshToken()) {
                    performRequest()
                } else {
                    throw e
                }
            } else {
                throw e
            }
        }

        // The local state flips only after the request or its retry succeeds. A thrown error
        // leaves the item unchanged.
        item.changeFavorite(!item.favorite)

        // Makes the next syncFavoritesBucket call reload the favorites bucket.
        AppSettings.setHasFavoritesChanged(true)

        return item.favorite
    }

    suspend fun listItems(request: ListItemRequest): ListItemResponse {
        return apiService.listItems(request)
    }

}
