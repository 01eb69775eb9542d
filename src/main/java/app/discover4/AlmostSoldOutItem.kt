package app.discover4

import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class AlmostSoldOutItem(
    val bucket: DiscoverBucket,
    val forceShow: Boolean
) : DiscoverBucket2() {

    override fun getLayoutFile(): Int =
        R.layout.discover_almost_sold_out_view

    // never equal to anything, not even to itself
    override fun equals(other: Any?): Boolean {
        return false
    }
}
