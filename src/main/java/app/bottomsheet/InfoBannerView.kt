/*
 * Builds a notice row entirely in code: a horizontal LinearLayout with an icon on the left and,
 * beside it, a vertical column of a heading over a smaller gray text. All children are created and
 * filled in the constructor, so the row is complete as soon as it exists; bannerType is not read
 * inside this class.
 */
package app.bottomsheet

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.widget.TextViewCompat
import com.app.tgtg.R

/**
 * A notice row of the checkout sheet's first step: an icon beside a heading and a text. [bannerType]
 * tells the notices apart: 0 allergens, 1 a pickup on another day, 2 packaging.
 */
class InfoBannerView(
    context: Context,
    @DrawableRes iconRes: Int,
    title: String,
    text: String,
    val bannerType: Int
) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 8 dp converted to px; at density 2.0 this gives 16 px on every side.
        val padding = (resources.displayMetrics.density * 8).toInt()
        setPadding(padding, padding, padding, padding)

        addView(ImageView(context).apply {
            setImageResource(iconRes)
            // The same 8 dp as right padding keeps a gap between the icon and the texts.
            setPadding(0, 0, padding, 0)
        })

        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        texts.addView(TextView(context).apply {
            TextViewCompat.setTextAppearance(this, R.style.body_medium_black)
            this.text = title
        })
        texts.addView(TextView(context).apply {
            TextViewCompat.setTextAppearance(this, R.style.body_small_medium_gray)
            this.text = text
        })
        // Width 0 with weight 1 gives the text column all the width left after the icon, so long
        // text wraps instead of widening the row.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}
