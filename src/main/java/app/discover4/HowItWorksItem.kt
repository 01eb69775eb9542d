/*
 * Discover entry for the how-it-works layout. Its bucket must be assigned before it is read, and
 * both flags start false.
 */
package app.discover4

import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class HowItWorksItem: DiscoverBucket2() {

    lateinit var bucket: DiscoverBucket
    var showLink: Boolean = false
    var showDetails: Boolean = false

    override fun getLayoutFile(): Int =
        R.layout.discover_how_does_it_work
}
