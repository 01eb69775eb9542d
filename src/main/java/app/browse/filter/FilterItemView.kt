/*
 * A filter chip whose look is fixed at construction by an integer type. It inflates
 * browse_filter_item into itself, then sets icon visibility, label colour and background tint.
 * Type 2 gives a bare label, 3 a light-green chip with an end icon, and any other value a start
 * icon showing update_icon_small. After that, setLabel is the only change it makes.
 */
package app.browse.filter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.app.tgtg.R

class FilterItemView(
    context: Context,
    val type: Int
) : LinearLayout(context, null, 0) {
    /**
     * Holds only successful lookups, so an id that is not found is searched again on every call.
     */
    private var viewCache = mutableMapOf<Int, View>()

    /**
     * A missing id returns null, and the casts used with this method here then throw.
     */
    fun findCachedView(@IdRes id: Int): View? {
        return viewCache[id] ?: run {
            findViewById<View>(id)?.also { foundView ->
                viewCache[id] = foundView
            }
        }
    }

    fun setLabel(text: String) {
        (findCachedView(R.id.label) as TextView).text = text
    }

    /**
     * Inflation must come first, since each lookup below needs the layout's children attached. All
     * branches set the same label colour.
     */
    init {
        View.inflate(context, R.layout.browse_filter_item, this)
        when (type) {
            2 -> {
                (findCachedView(R.id.startIcon) as ImageView).isVisible = false
                (findCachedView(R.id.endIcon) as ImageView).isVisible = false
                (findCachedView(R.id.label) as TextView).setTextColor(
                    ContextCompat.getColor(context, R.color.brand_green_dark)
                )
                // A null tint list removes any background tint; only type 3 applies one.
                ViewCompat.setBackgroundTintList(
                    findCachedView(R.id.filterItem) as ConstraintLayout,
                    null
                )
            }
            3 -> {
                (findCachedView(R.id.endIcon) as ImageView).isVisible = true
                (findCachedView(R.id.startIcon) as ImageView).isVisible = false
                (findCachedView(R.id.label) as TextView).setTextColor(
                    ContextCompat.getColor(context, R.color.brand_green_dark)
                )
                ViewCompat.setBackgroundTintList(
                    findCachedView(R.id.filterItem) as ConstraintLayout,
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.brand_green_light))
                )
            }
            else -> {
                (findCachedView(R.id.startIcon) as ImageView).isVisible = true
                (findCachedView(R.id.endIcon) as ImageView).isVisible = false
                (findCachedView(R.id.startIcon) as ImageView).setImageResource(
                    R.drawable.update_icon_small
                )
                (findCachedView(R.id.label) as TextView).setTextColor(
                    ContextCompat.getColor(context, R.color.brand_green_dark)
                )
                ViewCompat.setBackgroundTintList(
                    findCachedView(R.id.filterItem) as ConstraintLayout,
                    null
                )
            }
        }
    }
}
