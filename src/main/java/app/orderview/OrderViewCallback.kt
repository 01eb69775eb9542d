/*
 * Item-click callback for the upsell stores screen; it opens the item screen with a right-to-left
 * slide.
 */
package app.orderview

import app.analytics3.ItemActionHelper
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.UpsellStoresActivity
import com.app.tgtg.model.remote.item.response.Item

/**
 * A tapped bag in the list of stores near the pickup: its item screen opens.
 */
class OrderViewCallback(private val activity: UpsellStoresActivity) : (Item) -> Unit {
    override fun invoke(item: Item) {
        // Items without an id are ignored.
        val itemId = item.information.itemId ?: return
        ItemActionHelper.openItemView(activity, itemId, null, "Upsell")
        // Called right after the item screen is started, so this slide replaces the default
        // transition.
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
