package app.discover4

import com.app.tgtg.R

/**
 * Location prompt whose title is always empty.
 */
class LocationItem : DiscoverBucket2() {

    override val layoutFile: Int
        get() = R.layout.discover_location_view

    override val title: String
        get() = ""
}
