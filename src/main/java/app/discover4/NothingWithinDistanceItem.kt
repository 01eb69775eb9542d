/*
 * Discover entry that keeps its bucket and draws the nothing-within-distance layout.
 */
package app.discover4

import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class NothingWithinDistanceItem(val bucket: DiscoverBucket) : DiscoverBucket2() {

    override fun getLayoutFile(): Int =
        R.layout.discover_nothing_within_distance_view
}
