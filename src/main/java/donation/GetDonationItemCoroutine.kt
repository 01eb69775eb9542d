/*
 * At most two item requests are made: one after validateToken, and a second only when the first
 * fails with HTTP 401 and refreshToken reports success.
 */
package donation

import app.api.ApiClient
import app.auth2.TokenUtil
import app.database.UserSession
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.response.Item
import network.isHttpErrorWithCode

/**
 * Loads the donation item [itemId] for the signed-in user. The token is checked first; a 401
 * refreshes it once and retries, any other failure (or a failed refresh) is thrown to the caller.
 */
suspend fun GetDonationItemCoroutine(itemId: String): Item {
    TokenUtil.validateToken()
    return try {
        fetchDonationItem(itemId)
    } catch (e: Exception) {
        if (isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
            fetchDonationItem(itemId)
        } else {
            throw e
        }
    }
}

/**
 * Reuses the shared ApiClient and creates and stores one only when none exists yet; the request
 * carries the session user's id, which must be non-null.
 */
private suspend fun fetchDonationItem(itemId: String): Item =
    (ApiClient.instance ?: ApiClient(true).also { ApiClient.instance = it }).apiService.getItem(
        itemId,
        ItemRequest().setUserId(UserSession.instance.user.userId!!)
    )
