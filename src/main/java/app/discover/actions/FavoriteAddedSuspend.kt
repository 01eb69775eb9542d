/*
 * Marks an item as a favorite through the item repository, posts the returned empty-state value,
 * then re-syncs and publishes the favorites bucket. An analytics event is tracked only when the
 * item ends up favorited. Any exception inside the block is caught and discarded.
 */
package app.discover.actions

import app.analytics2.AnalyticsEvent
import app.feed.FeedCallback
import app.parcel.BooleanParcelable
import com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel
import com.app.tgtg.model.remote.item.response.Item

internal suspend fun favoriteAddedSuspend(
    m: DiscoverViewModel,
    item: BooleanParcelable,
    bucketHolder: FeedCallback,
) {
    runCatching {
        val repo = m.itemRepository
        val empty = repo.setItemAsFavorite(item as Item)
        m.mutableEmptyState.postValue(empty)
        val refreshedBucket = repo.syncFavoritesBucket(bucketHolder)
        if (refreshedBucket != null) {
            // Updates the cached bucket in place as well as posting the new one, so both carry the
            // same items.
            m.favoritesBucket?.items = refreshedBucket.items
            m.mutableFavorites.postValue(refreshedBucket)
        }
        if (item.favorite) {
            m.analytics.track(AnalyticsEvent.ACTION_ADD_TO_FAVORITES, "Source", "Discover")
        }
    }
}
