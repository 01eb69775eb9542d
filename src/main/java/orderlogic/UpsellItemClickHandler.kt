/*
 * The position argument plays no part; an ItemAdapter row acts only when both its item and its
 * onItemClick are non-null.
 */
package orderlogic

import app.browse2.ItemAdapter
import app.list.ListEntry
import com.app.tgtg.activities.orderview.UpsellStoresActivity

/**
 * Taps in the list of stores near the pickup: a bag row runs its own click action (opening the
 * bag); banner rows do nothing.
 */
class UpsellItemClickHandler(private val activity: UpsellStoresActivity) : (ListEntry, Int) -> Unit {
    override fun invoke(entry: ListEntry, position: Int) {
        if (entry is ItemAdapter) {
            entry.item?.let { item -> entry.onItemClick?.invoke(item) }
        }
    }
}
