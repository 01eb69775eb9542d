/*
 * Predicate that is true when a list entry's item has the same information.itemId as the given
 * item.
 */
package app.animation

import app.browse2.ItemAdapter
import com.app.tgtg.model.remote.item.response.Item

class ItemIdMatcher(private val item: Item) : Function1<ItemAdapter?, Boolean> {
    override fun invoke(itemAdapter: ItemAdapter?): Boolean {
        return itemAdapter?.item?.information?.itemId == item.information.itemId
    }
}
