/*
 * Sends a favorite toggle for one item to the server, retrying once after a token refresh on a
 * 401. It then flips the local flag, notifies the adapter's click callback, animates the heart
 * icon and marks favorites as changed. Any failure anywhere leaves the item and the UI untouched.
 */
package app.browse2

import app.api.ApiClient
import app.auth2.TokenUtil
import network.isHttpErrorWithCode
import app.settings.AppSettings
import com.app.tgtg.R
import com.app.tgtg.customview.FavoriteIconView
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item

class UpdateFavoriteCoroutine(
    private val item: Item,
    private val listItem: ItemAdapter,
    private val holder: ItemAdapter.ItemViewHolder
) {

    suspend fun run() {
        val item = item;

        try {
            TokenUtil.validateToken();

            try {
                setFavorite(item);
            } catch (e: Exception) {
                // If the request failed as unauthorized, refresh the token
                // and repeat the request once.
                if (!isHttpErrorWithCode(e, 401)) {
                    throw e;
                }
                if (!TokenUtil.refreshToken()) {
                    throw e;
                }
                setFavorite(item);
            }

            // Flipped only after a request succeeds, because setFavorite sends the negation of the
            // current flag; flipping first would send the old value.
            item.favorite = !item.favorite;

            listItem.onItemClick?.invoke(item);
            (holder.itemView.findViewById(R.id.favIcon) as FavoriteIconView).updateFavorite(item.favorite, true);

            AppSettings.setHasFavoritesChanged(true);
        } catch (e: Throwable) {
            // Any failure is ignored.
        }
    }

    private suspend fun setFavorite(item: Item) {
        // Creates the shared client on first use.
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true)
        }

        ApiClient.instance!!.apiService.setFavorite(
                item.information.itemId!!,
                SetFavoriteRequest(!item.favorite)
        )
    }
}
