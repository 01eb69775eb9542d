/*
 * Removes the carousel row matching a bucket, then reports true to the adapter's removal listener,
 * even if no row matched.
 */
package app.ui.discover

import app.discover4.DiscoverBucket2

class CarouselRemoveCallback(val adapter: DiscoverCarouselAdapter) : (DiscoverBucket2) -> Unit {

    override fun invoke(discoverRow: DiscoverBucket2) {
        val index = adapter.indexOf(discoverRow)
        if (index != -1) {
            adapter.items.removeAt(index)
            adapter.notifyItemRemoved(index)
        }

        adapter.removalListener?.accept(true)
    }
}
