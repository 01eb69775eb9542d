package app.discover4

import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class NotLiveHereItem(val bucket: DiscoverBucket) : DiscoverBucket2() {

    override fun getLayoutFile(): Int =
        R.layout.discover_not_live_here_view

    // never equal to anything, not even to itself
    override fun equals(other: Any?): Boolean {
        return false
    }
}
