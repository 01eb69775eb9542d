/*
 * Fetches one item for the session's user, validating the token before the first request and
 * retrying at most once after a successful refresh.
 */
package com.app.tgtg.activities.checkout.viewmodels

import app.api.ApiClient
import app.auth2.TokenUtil
import app.database.UserSession
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.response.Item
import network.isHttpErrorWithCode

/** The item calls of the checkout sheet: a 401 refreshes the token and tries once more. */
object CheckoutItemApi {
    suspend fun fetchItem(itemId: String): Item {
        TokenUtil.validateToken()
        return try {
            request(itemId)
        } catch (e: Exception) {
            // Anything but a 401, or a refresh that fails, rethrows the first error; a failure of
            // the retry propagates as it is.
            if (!isHttpErrorWithCode(e, 401) || !TokenUtil.refreshToken()) throw e
            request(itemId)
        }
    }

    /**
     * Creates and stores the shared client on first use, then reuses it; the request needs the
     * session's user id to be set.
     */
    private suspend fun request(itemId: String): Item =
        (ApiClient.instance ?: ApiClient(true).also { ApiClient.instance = it }).apiService.getItem(
            itemId,
            ItemRequest().setUserId(UserSession.instance.user.userId!!)
        )
}
