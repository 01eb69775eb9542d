/*
 * Holds one page of discover entries together with the token for the next page, which is null when
 * none is given.
 */
package app.discover4

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class DiscoverSection(val items: ArrayList<DiscoverBucket2>, val nextPageToken: String?) {
    constructor() : this(ArrayList(), null)

    /**
     * Gathers fillerType values, first from DiscoverBucket entries and then from each
     * SupermarketBucketItem's bucket. Other entries add nothing.
     */
    fun getFillerTypes(): ArrayList<String> {
        val result: ArrayList<String> = ArrayList()
        result.addAll(
            items
                .filterIsInstance<DiscoverBucket>()
                .map{it.fillerType}
        )
        result.addAll(
            items
                .filterIsInstance<SupermarketBucketItem>()
                .map { it.bucket.fillerType }
        )
        return result
    }
}
