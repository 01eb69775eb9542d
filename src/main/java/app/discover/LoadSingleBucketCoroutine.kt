/*
 * Loads one page of a single discover bucket. invoke validates the token, reads the last known
 * location and has discover build the request from the search radius, user id, paging and type. An
 * HTTP 401 triggers one token refresh and a full retry, while any other error, or a failed
 * refresh, is rethrown.
 */
package app.discover

import app.auth2.TokenUtil
import com.app.tgtg.model.remote.discover.request.DiscoverSingleBucketRequest
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import com.app.tgtg.model.remote.discover.request.SingleBucketType
import com.app.tgtg.model.remote.discover.response.DiscoverSingleBucketResponse
import com.app.tgtg.model.remote.item.LatLngInfo
import network.isHttpErrorWithCode

class LoadSingleBucketCoroutine(
    private val repository: ItemRepository,
    private val paging: SingleBucketPaging,
    private val type: SingleBucketType
) {
    suspend fun invoke(): DiscoverSingleBucketResponse {
        TokenUtil.validateToken()
        return try {
            // Because the location is read inside the try, its failures also go through the 401
            // check, and the retry reads it again.
            val info = repository.locationManager.getLastLocation()
            discover(info)
        } catch (e: Exception) {
            // On 401, refresh the token once and retry
            if (e.isHttpErrorWithCode(401)) {
                if (TokenUtil.refreshToken()) {
                    val info = repository.locationManager.getLastLocation()
                    discover(info)
                } else {
                    throw e
                }
            } else {
                throw e
            }
        }
    }

    private suspend fun discover(info: LatLngInfo?): DiscoverSingleBucketResponse {
        // The radius is in kilometres and falls back to the default when none is stored. A null
        // location goes into the request as it is.
        val radius = ItemRepository.getSearchRadius(repository)
        val userId = repository.userDataManager.user.userId
        val request = DiscoverSingleBucketRequest(
            info,
            radius,
            userId,
            paging,
            type
        )
        return repository.apiService.discoverSingleBucket(request)
    }
}
