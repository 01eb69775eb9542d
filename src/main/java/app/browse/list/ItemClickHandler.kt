/*
 * Handles taps on browse list rows. An ItemAdapter entry opens that item's screen with the
 * "browse" source; any other entry is ignored.
 */
package app.browse.list

import android.view.View
import app.browse2.ItemAdapter
import app.analytics3.ItemActionHelper
import adapters.ItemListAdapter
import app.list.ListEntry

class ItemClickHandler(private val fragment: BrowseListFragment) :
    Function4<View?, ItemListAdapter<ListEntry>, ListEntry, Int, Unit> {
    override fun invoke(v: View?, adapter: ItemListAdapter<ListEntry>, item: ListEntry, position: Int) {
        if (item is ItemAdapter) {
            val activity = fragment.requireActivity()
            val itemId: String? = item.item?.information?.itemId
            ItemActionHelper.openItemView(activity, itemId!!, null, "browse")
        }
    }
}
