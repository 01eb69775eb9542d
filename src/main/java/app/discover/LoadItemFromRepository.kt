/*
 * Fetches one item by id for the signed-in user from the last known location. On an HTTP 401 it
 * refreshes the token once and retries.
 */
package app.discover

import app.auth2.TokenUtil
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.response.Item
import network.isHttpErrorWithCode

class LoadItemFromRepository(
    private val repository: ItemRepository,
    private val itemId: String
) {
    suspend fun invoke(): Item {
        // The location and user id are read once, before token validation, and the retry reuses
        // them. A null user id is sent as an empty string.
        val location = repository.locationManager.getLastLocation()
        val userId = repository.userDataManager.user.userId
        TokenUtil.validateToken()

        suspend fun executeRequest(): Item {
            val request = ItemRequest()
                .setUserId(userId ?: "")
                .setOrigin(location)

            return repository.apiService.getItem(itemId, request)
        }

        return try {
            executeRequest()
        } catch (e: Exception) {
            // On 401, refresh the token once and retry
            if (e.isHttpErrorWithCode(401)) {
                if (TokenUtil.refreshToken()) {
                    executeRequest()
                } else {
                    throw e
                }
            } else {
                throw e
            }
        }
    }
}
