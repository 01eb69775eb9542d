package app.browse.list

import android.view.View
import app.browse2.ItemAdapter
import kotlin.jvm.functions.Function4
import navigation.ItemActionHelper

class ItemClickHandler(private val fragment: BrowseListFragment) :
    Function4<View?, pj.c_2<sj.a_2<*, *>>, sj.a_2<*, *>?, Int, Unit> {
    /**
     * Opens the item's detail from the browse source. Throws when a clicked ItemAdapter row has no
     * item id.
     */
    override fun invoke(v: View?, adapter: pj.c_2<sj.a_2<*, *>>, item: sj.a_2<*, *>?, position: Int) {
        if (item is ItemAdapter) {
            val activity = fragment.requireActivity()
            val itemId: String? = item.item?.information?.itemId
            ItemActionHelper.openItem(activity, itemId!!, null, "browse")
        }
    }
}
