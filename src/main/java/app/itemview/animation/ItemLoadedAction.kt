/*
 * Callback that ignores the loaded Item it receives and runs the activity's onItemLoaded step.
 */
package app.itemview.animation

import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.response.Item
import kotlin.jvm.internal.Lambda

class ItemLoadedAction(val activity: ItemViewActivity) : Lambda<Unit>(1), Function1<Item, Unit> {
    override fun invoke(p1: Item) {
        activity.onItemLoaded()
    }
}
