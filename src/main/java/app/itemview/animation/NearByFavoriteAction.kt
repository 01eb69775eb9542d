package app.itemview.animation

import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.response.Item
import kotlin.jvm.internal.Lambda

class NearByFavoriteAction(val activity: ItemViewActivity) : Lambda<Unit>(1), Function1<Item, Unit> {
    override fun invoke(p1: Item) {
        // The favorite update for the nearby item runs in the view model's scope.
        activity.viewModel.itemAddedAsFavorite(p1)
    }
}
