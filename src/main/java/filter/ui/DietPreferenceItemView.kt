/*
 * Builds one diet-preference choice. It inflates the item layout into this LinearLayout, sets the
 * icon and title from resource ids, and applies the starting look through updateCheckedState. The
 * owner calls updateCheckedState again on each selection change. Child views are looked up once
 * and kept in viewCache.
 */
package filter.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.app.tgtg.R
import androidx.core.content.ContextCompat
import widget.TextStyleHelper
import widget.ViewTintHelper

class DietPreferenceItemView(
    context: Context,
    titleResId: Int,
    iconResId: Int,
    checked: Boolean
) : LinearLayout(context, null, 0) {
    private val viewCache = mutableMapOf<Int, View>()

    init {
        inflate(context, R.layout.filter_selector_diet_preference_item, this)
        // Weight 1: the diet choices share their row equally, each title whole (it wraps when long).
        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)

        // -1 means the item has no icon
        if (iconResId == -1) {
            findCachedView<ImageView>(com.appboy.R.id.icon)!!.visibility = View.GONE
        } else {
            findCachedView<ImageView>(com.appboy.R.id.icon)!!.setImageResource(iconResId)
        }
        findCachedView<TextView>(com.appboy.R.id.title)!!.text = resources.getText(titleResId)

        updateCheckedState(checked)
    }

    fun updateCheckedState(checked: Boolean) {
        // The radio button only shows the state passed in. Nothing in this class links the items,
        // so the caller must uncheck the others.
        findCachedView<RadioButton>(R.id.checked)!!.isChecked = checked
        TextStyleHelper.applyStyle(
            findCachedView<TextView>(com.appboy.R.id.title),
            if (checked) R.style.body_bold_green else R.style.body_medium_gray
        )
        // The radio ring, title and icon all switch between the same green and gray pair, so the
        // three always match.
        findCachedView<RadioButton>(R.id.checked)!!.buttonTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(context, if (checked) R.color.brand_green_dark else R.color.light_gray)
            )
        // The condition is written negated but gives the same result as the other two: green when
        // checked, gray otherwise.
        ViewTintHelper.applyTint(
            findCachedView<ImageView>(com.appboy.R.id.icon),
            ColorStateList.valueOf(
                ContextCompat.getColor(context, if (!checked) R.color.light_gray else R.color.brand_green_dark)
            )
        )
    }

    /**
     * A failed lookup returns null without caching, so it is repeated on the next call.
     */
    fun <T : View> findCachedView(viewId: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null } as T
    }
}
