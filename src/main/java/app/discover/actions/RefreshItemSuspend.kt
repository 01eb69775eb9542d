/*
 * Reloads one item on the IO dispatcher, merges the fresh data into the item shown by the view,
 * then re-syncs and publishes the favorites bucket. launchRefreshItem runs this in the view
 * model's scope. Failures are caught by runCatching and dropped.
 */
package app.discover.actions

import app.feed.FeedCallback
import app.ui.discover.DiscoverItemView
import com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel
import com.app.tgtg.model.remote.item.response.Item
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun refreshItemSuspend(
    m: DiscoverViewModel,
    itemHolder: DiscoverItemView,
    bucketHolderCopy: FeedCallback,
) {
    runCatching {
        val repo = m.itemRepository
        val fresh = withContext(Dispatchers.IO) {
            // The item id must be non-null; a null id throws here, which ends the refresh before
            // the item or bucket changes.
            app.discover.LoadItemFromRepository(repo, (itemHolder.item as Item).information.itemId!!).invoke()
        }
        (itemHolder.item as Item).refresh(fresh)
        val refreshedBucket = repo.syncFavoritesBucket(bucketHolderCopy)
        if (refreshedBucket != null) {
            m.favoritesBucket?.items = refreshedBucket.items
            m.mutableFavorites.postValue(refreshedBucket)
        }
    }
}

/**
 * Starts the item refresh in the view model's scope, so it is cancelled with the view model.
 */
fun launchRefreshItem(m: DiscoverViewModel, itemHolder: DiscoverItemView, callback: FeedCallback) {
    m.viewModelScope.launch { refreshItemSuspend(m, itemHolder, callback) }
}
