/*
 * Discover entry holding a bucket for the supermarket layout; DiscoverSection reads its
 * fillerType.
 */
package app.discover4

import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class SupermarketBucketItem(val bucket: DiscoverBucket) : DiscoverBucket2() {
    override fun getLayoutFile(): Int =
        R.layout.discover_supermarket_bucket_view
}
