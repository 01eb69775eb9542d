/*
 * Inflates a row for one diet choice from a string resource id and a drawable id. updateSelection
 * then sets the radio state, the shared tint, the title style and the icon tint from a single
 * flag. The row does not clear other choices when it is selected.
 */
package app.recommendation.selector

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.app.tgtg.R

/**
 * One diet choice of the recommendation preferences: icon, title and radio button; only one diet
 * is selected at a time (the screen keeps that rule).
 */
class DietPreferenceItemView(
    context: Context,
    title: Int,
    icon: Int,
    checked: Boolean
) : LinearLayout(context, null, 0) {

    init {
        // Inflates with this view as the parent, so the lookups below find the layout's children.
        inflate(context, R.layout.filter_selector_diet_preference_item, this)
        // Weight 1: the diet choices share their row equally, each title whole (it wraps when long).
        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        // -1 means the item has no icon
        if (icon == -1) {
            findViewById<ImageView>(R.id.icon).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.icon).setImageResource(icon)
        }
        // title is a string resource id, looked up here.
        findViewById<TextView>(R.id.title).text = resources.getText(title)
        // The initial state goes through the same method that later selection changes use.
        updateSelection(checked)
    }

    fun updateSelection(selected: Boolean) {
        val radioButton = findViewById<RadioButton>(R.id.checked)
        // Set directly, so the radio shows only what the caller passes in.
        radioButton.isChecked = selected
        // One tint serves both the radio button and the icon: dark brand green when selected,
        // light gray otherwise.
        val tint = ColorStateList.valueOf(
            ContextCompat.getColor(context, if (selected) R.color.brand_green_dark else R.color.light_gray)
        )
        radioButton.buttonTintList = tint
        TextViewCompat.setTextAppearance(
            findViewById<TextView>(R.id.title),
            if (selected) R.style.body_bold_green else R.style.body_medium_gray
        )
        // Unlike CategoryItemView, the icon tint here is the same fixed colour for every diet
        // rather than one per item.
        ImageViewCompat.setImageTintList(findViewById<ImageView>(R.id.icon), tint)
    }
}
