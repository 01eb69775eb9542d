/*
 * Discover entry for a donation bucket; it uses the donation layout and an empty title.
 */
package app.discover4

import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class DonationItem(var bucket: DiscoverBucket) : DiscoverBucket2() {

    val dismissed: Boolean = false

    override fun getLayoutFile(): Int =
        R.layout.discover_donation_view

    override fun getTitle(): String =
        ""
}
