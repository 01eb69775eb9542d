/*
 * Discover entry that nests other entries in a carousel, starting empty by default.
 */
package app.discover4

import com.app.tgtg.R

class CarouselItem(val items: ArrayList<DiscoverBucket2>) : DiscoverBucket2() {
    constructor() : this(ArrayList())

    override fun getLayoutFile(): Int =
        R.layout.discover_carousel
}
