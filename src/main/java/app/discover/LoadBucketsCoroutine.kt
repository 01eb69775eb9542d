/*
 * Sends one request for the given buckets, using the last known location, search radius, user id
 * and locale. If the request fails with a 401, the token is refreshed and the request is sent once
 * more. Before returning, it reports to the callback on the Main dispatcher whether any favorite
 * item is available.
 */
package app.discover

import app.feed.FeedCallback
import app.auth2.TokenUtil
import network.isHttpErrorWithCode
import com.app.tgtg.model.remote.discover.request.DiscoverAllBucketsRequest
import com.app.tgtg.model.remote.discover.request.DiscoverRequestConstants
import com.app.tgtg.model.remote.discover.request.SupportedBucket
import com.app.tgtg.model.remote.discover.response.DiscoverAllBucketsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ItemRepository.loadBuckets(buckets: ArrayList<SupportedBucket>, callback: FeedCallback?): DiscoverAllBucketsResponse {
    TokenUtil.validateToken()
    // The request is built inside a local function, so a retry reads the last location again
    // instead of reusing the first request.
    suspend fun issueRequest(): DiscoverAllBucketsResponse {
        val lastLocation = locationManager.getLastLocation()
        return apiService.discoverAllBuckets(
            DiscoverAllBucketsRequest(
                lastLocation, ItemRepository.getSearchRadius(this), buckets,
                userDataManager.user.userId, getLocale(),
                DiscoverRequestConstants.DEBUG_MODE.value.toString().toBoolean()
            )
        )
    }
    // On 401 the token is refreshed and the request is sent once more
    val discoverAllBucketsResponse = try {
        issueRequest()
    } catch (e: Exception) {
        // A retry happens only for a 401 whose token refresh returns true. Any other failure, or a
        // second failure, propagates to the caller.
        if (e.isHttpErrorWithCode(401) && TokenUtil.refreshToken()) {
            issueRequest()
        } else {
            throw e
        }
    }
    val bykets = discoverAllBucketsResponse.discoverBuckets;
    val favBskets = bykets.firstOrNull { it.displayType == "FAVORITES" };
    // The value is true only if the first FAVORITES bucket has an item with itemsAvailable above
    // 0. For example, availabilities 0 and 3 give true, and no such bucket gives false.
    val favoritesAvailable =
        favBskets != null &&
                favBskets.items != null
                    && favBskets.items!!.any { it.itemsAvailable > 0 }
    // The callback is invoked even when the result is false. A null callback is simply skipped.
    withContext(Dispatchers.Main) {
        callback?.onFavoritesAvailable(favoritesAvailable)
    }
    return discoverAllBucketsResponse;
}
