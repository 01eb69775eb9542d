package app.discover.actions

import app.feed.FeedCallback
import app.ui.discover.DiscoverItemView
import com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refreshItemSuspend(
    m: DiscoverViewModel,
    itemHolder: DiscoverItemView,
    bucketHolderCopy: FeedCallback,
) {
    // Any failure, including the casts and the repository calls, is swallowed, so a failed refresh
    // leaves the item and favorites unchanged.
    runCatching {
        val repo = m.itemRepository
        // The item load runs on the IO dispatcher; the bucket fetch below runs on the caller's
        // context.
        val fresh = withContext(Dispatchers.IO) {
            app.discover.LoadItemFromRepository(repo, (itemHolder.item as Item).information.itemId!!).invoke()
        }
        (itemHolder.item as Item).refresh(fresh)
        val refreshedBucket = repo.syncFavoritesBucket(bucketHolderCopy)
        // A null bucket skips both updates, so the favorites bucket and its live value stay in
        // step.
        if (refreshedBucket != null) {
            m.favoritesBucket?.items = refreshedBucket.items
            m.mutableFavorites.postValue(refreshedBucket)
        }
    }
}
