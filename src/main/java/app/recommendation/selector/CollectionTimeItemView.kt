/*
 * Builds its two text views in code rather than inflating a layout. The slot name sits above its
 * hours, and updateSelection restyles both together.
 */
package app.recommendation.selector

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.model.filter.TimeOfDay
import com.app.tgtg.R

/**
 * One collection time slot of the recommendation preferences: the slot's name and its hours,
 * e.g. "Morning" and "05:00 - 10:00". Several slots can be selected.
 */
class CollectionTimeItemView(
    context: Context,
    val collectionTime: TimeOfDay,
    selected: Boolean
) : LinearLayout(context, null, 0) {

    private val title = TextView(context)
    private val hours = TextView(context)

    init {
        // A vertical stack, centred, puts the hours under the name.
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Zero width with weight 1 gives each slot an equal share of its row.
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        title.setText(collectionTime.nameResId)
        // Hours are padded to two digits and the minutes are always 00; for example, 17 and 21
        // give 17:00 - 21:00.
        hours.text = String.format("%02d:00 - %02d:00", collectionTime.startHour, collectionTime.endHour)
        addView(title)
        addView(hours)
        // The initial styling goes through the same method that later toggles use.
        updateSelection(selected)
    }

    fun updateSelection(selected: Boolean) {
        // Also sets the view's selected state, which any state-list drawables on it follow.
        isSelected = selected
        val style = if (selected) R.style.body_bold_green else R.style.body_medium_gray
        // Both texts always share one style, so name and hours change together.
        TextViewCompat.setTextAppearance(title, style)
        TextViewCompat.setTextAppearance(hours, style)
    }
}
