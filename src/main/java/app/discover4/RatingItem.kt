/*
 * Discover entry that keeps its bucket and draws the rating layout.
 */
package app.discover4

import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class RatingItem(val bucket: DiscoverBucket) : DiscoverBucket2() {
    override fun getLayoutFile(): Int =
        R.layout.discover_rating
}
