/*
 * A horizontal row that fits the width of its parent. The label stretches to take the spare space
 * and the value sits at the right end. Both texts share one text appearance chosen by isTotal. The
 * row's own layout params are replaced by whatever params its parent uses when it adds the row.
 */
package app.bottomsheet

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.app.tgtg.R

/**
 * One row of a price breakdown: the label on the left, the amount on the right. The total row is
 * set in the stronger style.
 */
class CheckoutPricePartView(
    context: Context,
    label: String,
    value: String,
    isTotal: Boolean = false
) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val style = if (isTotal) R.style.body_medium_black else R.style.body_small_medium_gray
        val labelView = TextView(context).apply {
            TextViewCompat.setTextAppearance(this, style)
            text = label
        }
        val valueView = TextView(context).apply {
            TextViewCompat.setTextAppearance(this, style)
            text = value
            gravity = Gravity.END
        }
        // Width 0 with weight 1 gives the label all the space the value does not need, which
        // pushes the value to the right edge.
        addView(labelView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
