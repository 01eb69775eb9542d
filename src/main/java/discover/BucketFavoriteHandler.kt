/*
 * When an item comes back marked favorite, logs an add-to-favorites event with source
 * Discover_Bucket and posts an ActionRunnable to the activity's UI thread; non-favorite items do
 * nothing.
 */
package discover

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.main.ActionRunnable
import com.app.tgtg.activities.tabdiscover.browsebuckets.BucketBrowserActivity
import com.app.tgtg.model.remote.item.response.Item

class BucketFavoriteHandler(private val receiver: BucketBrowserActivity) : Function1<Item, Unit> {

    override fun invoke(item: Item) {

        if (item.favorite) {
            AnalyticsManager.trackEventWithValue(AnalyticsEvent.ACTION_ADD_TO_FAVORITES, "Source", "Discover_Bucket")
            receiver.runOnUiThread(ActionRunnable(receiver, 2))
        }
    }
}
