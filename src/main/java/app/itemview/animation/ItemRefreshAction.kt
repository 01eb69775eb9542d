/*
 * A Function1 over Item, written as an arity-1 Lambda for Java-style callers. The Item passed in,
 * not one held in a field, is the one favourited.
 */
package app.itemview.animation

import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.response.Item
import kotlin.jvm.internal.Lambda

/**
 * Favourite tap in the sold-out panel of the item view: the shown item is sent to the favourites
 * the same way as the heart of the top bar; favoriteResult then refreshes the views.
 */
class ItemRefreshAction(val activity: ItemViewActivity) : Lambda<Unit>(1), Function1<Item, Unit> {
    override fun invoke(p1: Item) {
        // The flag is set before the request, so it is already true while itemAddedAsFavorite
        // runs.
        activity.viewModel.isFavoriteUpdating = true
        activity.viewModel.itemAddedAsFavorite(p1)
    }
}
