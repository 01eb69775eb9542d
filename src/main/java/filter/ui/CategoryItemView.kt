/*
 * Builds one selectable food-category row. The constructor inflates the row layout into this
 * LinearLayout, sets the icon and the category's title, and applies the starting look through
 * updateCheckedState. The owner calls updateCheckedState again whenever the selection changes.
 * Child views are looked up through findCachedView, which keeps each found view in viewCache so
 * repeated restyling skips the tree search.
 */
package filter.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.model.filter.FoodCategory
import com.app.tgtg.R
import androidx.core.content.ContextCompat
import widget.TextStyleHelper
import widget.ViewTintHelper

class CategoryItemView(
    context: Context,
    val category: FoodCategory,
    iconResId: Int,
    checked: Boolean
) : LinearLayout(context, null, 0) {
    /**
     * Keyed by view id; holds only lookups that found a view.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        inflate(context, R.layout.filter_selector_category_item, this)

        // -1 means the item has no icon
        if (iconResId == -1) {
            findCachedView<ImageView>(com.appboy.R.id.icon)!!.visibility = View.GONE
        } else {
            findCachedView<ImageView>(com.appboy.R.id.icon)!!.setImageResource(iconResId)
        }
        findCachedView<TextView>(com.appboy.R.id.title)!!.text = resources.getText(category.nameResId)

        updateCheckedState(checked)
    }

    fun updateCheckedState(checked: Boolean) {
        // INVISIBLE rather than GONE keeps the mark's space, so the title does not shift when the
        // row is toggled.
        findCachedView<ImageView>(R.id.checked)!!.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        TextStyleHelper.applyStyle(
            findCachedView<TextView>(com.appboy.R.id.title),
            if (checked) R.style.body_bold_green else R.style.body_medium_gray
        )
        ViewTintHelper.applyTint(
            findCachedView<ImageView>(com.appboy.R.id.icon),
            ColorStateList.valueOf(
                ContextCompat.getColor(context, if (checked) R.color.brand_green_dark else R.color.light_gray)
            )
        )
    }

    /**
     * On a miss, the non-local return gives null without caching, so a later call searches again;
     * a wrong T fails only where the caller uses the result.
     */
    fun <T : View> findCachedView(viewId: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null } as T
    }
}
