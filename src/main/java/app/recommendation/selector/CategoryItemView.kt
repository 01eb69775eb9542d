/*
 * Row view for one food category, built from an inflated layout. The constructor fills in the icon
 * and title, and updateChecked restyles the check mark, title and icon tint; the screen can call
 * it again each time the category is toggled.
 */
package app.recommendation.selector

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import app.model.filter.FoodCategory
import com.app.tgtg.R

/**
 * One food category of the recommendation preferences: icon, title and check mark. When checked
 * the icon takes the category's own colour, else light gray.
 */
class CategoryItemView(
    context: Context,
    val category: FoodCategory,
    private val categoryColor: Int,
    icon: Int,
    checked: Boolean
) : LinearLayout(context, null, 0) {

    init {
        // Inflates with this LinearLayout as the parent, so the findViewById calls below find the
        // layout's children.
        inflate(context, R.layout.filter_selector_category_item, this)
        // -1 means the item has no icon
        if (icon == -1) {
            findViewById<ImageView>(R.id.icon).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.icon).setImageResource(icon)
        }
        // The title comes from the category's string resource, not from its enum name.
        findViewById<TextView>(R.id.title).text = resources.getText(category.nameResId)
        // Uses the same method as a later toggle, so a new row starts styled for its initial
        // state.
        updateChecked(checked)
    }

    fun updateChecked(checked: Boolean) {
        // INVISIBLE keeps the check mark's space, so the width stays the same when toggled.
        findViewById<ImageView>(R.id.checked).visibility = if (checked) View.VISIBLE else View.INVISIBLE
        // The title switches between the bold green style and the medium gray style.
        TextViewCompat.setTextAppearance(
            findViewById<TextView>(R.id.title),
            if (checked) R.style.body_bold_green else R.style.body_medium_gray
        )
        // categoryColor is a colour resource id resolved through ContextCompat; the tint is set
        // even when the icon is hidden.
        ImageViewCompat.setImageTintList(
            findViewById<ImageView>(R.id.icon),
            ColorStateList.valueOf(ContextCompat.getColor(context, if (checked) categoryColor else R.color.light_gray))
        )
    }
}
