/*
 * Plain mutable singleton fields with no synchronization; selectedDisplayType starts empty and
 * selectedBucket starts null until something assigns them.
 */
package discover

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/**
 * The bucket last opened from the discover feed, kept here so the bucket browser screen can show
 * it without loading it again.
 */
object DiscoverSelection {
    var selectedDisplayType: String = ""
    var selectedBucket: DiscoverBucket? = null
}
