/*
 * Shows the item's description with its category and diet labels; the description layout is
 * inflated straight into this vertical view, and labels are built one by one from text.
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.ui.binding.DescriptionModuleBinding
import com.app.tgtg.R
import modules.ItemViewBase

/**
 * Item description (folded to five lines, unfolds on tap), category/diet labels and the allergens
 * button.
 */
class DescriptionModuleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ItemViewBase(context, attrs) {

    /**
     * Inflated with this view as parent, so the layout's views become its children.
     */
    val binding: DescriptionModuleBinding =
        DescriptionModuleBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Line count of the description measured on the first layout; 0 until measured.
     */
    var position = 0

    init {
        orientation = VERTICAL
    }

    /**
     * A label for one category or diet preference, added to containerCategories.
     */
    fun setViewCategory(text: String): View {
        val label = TextView(context)
        label.text = text
        // 8 dp in pixels: at density 2.0 the label gets 16 px of horizontal and 8 px of vertical
        // padding.
        val padding = (8 * resources.displayMetrics.density).toInt()
        label.setPadding(padding, padding / 2, padding, padding / 2)
        return label
    }
}
