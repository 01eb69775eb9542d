/*
 * Fetches all supported buckets on the IO dispatcher and returns the first ITEM bucket displayed
 * as FAVORITES, or null if there is none.
 */
package app.discover

import app.feed.FeedCallback
import app.discover4.BucketType
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ItemRepository.loadFavoriteBucket(callback: FeedCallback?): DiscoverBucket? {
    // This fetch also triggers the favorites callback inside loadBuckets.
    val response = withContext(Dispatchers.IO) {
        loadBuckets(BucketType.supportedBucketLookup.getAll(), callback)
    }
    return response.discoverBuckets.firstOrNull { it.bucketType == BucketType.ITEM.name && it.displayType == "FAVORITES" }
}
