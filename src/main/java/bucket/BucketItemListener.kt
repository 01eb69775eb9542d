/*
 * Reacts to a change in a bucket item's favourite state, and acts only when the item is now a
 * favourite.
 */
package bucket

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import com.app.tgtg.activities.tabdiscover.browsebuckets.BucketBrowserActivity
import com.app.tgtg.model.remote.item.response.Item

/**
 * Told when an item card of the bucket screen changes its favourite state: an item that became a
 * favourite is tracked and the screen's message bar shows the "added to favourites" note.
 */
class BucketItemListener(private val activity: BucketBrowserActivity) : (Item) -> Unit {

    override fun invoke(item: Item) {
        // Removing a favourite does nothing here.
        if (item.favorite) {
            AnalyticsManager.trackEventWithValue(
                AnalyticsEvent.ACTION_ADD_TO_FAVORITES,
                "Source",
                "Bucket"
            )
            // When the screen has no message bar, only the tracking above happens.
            activity.messageBarView?.showAddedAnimation()
        }
    }
}
