/*
 * Stores view, item and kind at construction and reads none of them until a tap. The clicked view
 * v is ignored, so every tap sends the same item.
 */
package modules

import android.view.View
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView
import com.app.tgtg.model.remote.item.response.Item

/**
 * Click on the action button of the sold-out panel: hands the item to the panel's favourite
 * callback, read at the time of the tap (nothing happens while it is null). kind is kept for the
 * callers' (view, item, kind) form; 0 is the only kind.
 */
class SoldOutClickListener(val view: SoldOutStateModuleView, val item: Item, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        view.onFavoriteClick?.invoke(item)
    }
}
