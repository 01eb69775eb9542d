/*
 * Serves as the per-item callback in the browse list: when the item is now a favorite it logs an
 * add-to-favorites event with source "List", then posts the flag as an event.
 */
package app.browse.list2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.response.Item
import app.event.Event

class FavoriteAddedReference(private val receiver: BrowseViewModel) : ((Item) -> Unit) {

    override fun invoke(item: Item) {
        if (item.favorite) {
            AnalyticsManager.trackEventWithValue(
                AnalyticsEvent.ACTION_ADD_TO_FAVORITES,
                "Source",
                "List"
            )
        }
        // The flag is posted whether or not it was set, so observers hear about removals too.
        receiver.loadMoreState.postValue(Event(item.favorite))
    }
}
