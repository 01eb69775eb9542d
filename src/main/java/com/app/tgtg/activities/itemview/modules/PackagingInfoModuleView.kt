package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.app.tgtg.R
import modules.ItemViewBase

/**
 * What the customer must or may bring to carry the food.
 */
class PackagingInfoModuleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ItemViewBase(context, attrs) {

    class Binding(root: View) {
        val packagingModule: View = root.findViewById(R.id.packagingModule)
        val packagingDescription: TextView = root.findViewById(R.id.packagingDescription)
    }

    val binding: Binding

    init {
        orientation = VERTICAL
        binding = Binding(LayoutInflater.from(context).inflate(R.layout.item_view_packaging_module, this, true))
    }
}
