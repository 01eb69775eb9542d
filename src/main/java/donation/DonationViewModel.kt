/*
 * Loads items for a donation ViewModel on the IO dispatcher. getItem validates the token and calls
 * fetchItem; on an HTTP 401 it refreshes the token and retries once, and it rethrows the original
 * error if the refresh fails or the error is not a 401.
 */
package donation

import androidx.lifecycle.ViewModel
import app.api.ApiClient
import app.auth2.TokenUtil
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.response.Item
import app.database.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.isHttpErrorWithCode

class DonationViewModel : ViewModel() {

    lateinit var donation: Item
    private suspend fun getItem(itemId: String): Item = withContext(Dispatchers.IO) {
        TokenUtil.validateToken()
        try {
            fetchItem(itemId)
        } catch (e: Exception) {
            if (isHttpErrorWithCode(e, 401)) {
                if (TokenUtil.refreshToken()) {
                    fetchItem(itemId)
                } else {
                    throw e
                }
            } else throw e
        }
    }

    /**
     * Reuses ApiClient.instance, creating and storing one on first use; the session user's userId
     * must be non-null or !! throws.
     */
    private suspend fun fetchItem(itemId: String): Item =
        (ApiClient.instance ?: ApiClient(true).also{ApiClient.instance = it}).apiService.getItem(
            itemId,
            ItemRequest().setUserId(UserSession.instance.user.userId!!)
        )
}
