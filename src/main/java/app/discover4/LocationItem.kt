/*
 * Discover entry with no bucket; it draws the location view with an empty title.
 */
package app.discover4

import com.app.tgtg.R

class LocationItem : DiscoverBucket2() {

    override fun getLayoutFile(): Int =
        R.layout.discover_location_view

    override fun getTitle(): String =
        ""
}
