/*
 * Shows the item's pickup address by inflating the address layout into this vertical view and
 * keeping the rows that callers reach through binding.
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.app.tgtg.R
import modules.ItemViewBase

/**
 * Pickup address of the item; a tap on the store row opens the store (AddressClickAction).
 */
class ItemAddressModuleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ItemViewBase(context, attrs) {

    /**
     * Looks up the store row and the title once, by id, in the inflated layout.
     */
    class Binding(root: View) {
        val storeInfoLayout: View = root.findViewById(R.id.storeInfoLayout)
        val txtTitle: TextView = root.findViewById(R.id.txtTitle)
    }

    val binding: Binding

    init {
        orientation = VERTICAL
        // Inflation with attach set to true returns this view, so the lookups search the new
        // children.
        binding = Binding(LayoutInflater.from(context).inflate(R.layout.item_view_address_module, this, true))
    }
}
