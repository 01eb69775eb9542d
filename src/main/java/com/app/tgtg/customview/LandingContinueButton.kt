/*
 * Rounded button made of one centered text view with a left icon. Its background, icon, text color
 * and text all come from LandingButtonResources, keyed by a button type read from XML. The type is
 * resolved once in the constructor. startAnimation also makes the button visible, so animating a
 * hidden button reveals it.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.renderscript.LandingButtonResources
import com.app.tgtg.R
import app.auth2.dpToPx

class LandingContinueButton : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, R.style.rounded_button) {
        // button type as a 1-based index, the first type when the attribute is not set
        val buttonType = attrs?.let {
            val array = context.obtainStyledAttributes(
                it,
                R.styleable.LandingContinueButton, 0, 0
            )
            // The XML value must be 0, 1 or 2 and becomes that value plus one, so 2 gives type 3.
            // A missing value gives 1, and any other value fails on the array lookup.
            val type = if (array.hasValue(0)) IntArray(3) { index -> index + 1 }[array.getInt(0, 0)] else 1
            // A TypedArray must be recycled after reading.
            array.recycle()
            type
        } ?: 1

        val drawable = ContextCompat.getDrawable(context, LandingButtonResources.b(buttonType))
        val imageSize = 18.dpToPx()
        // setCompoundDrawables uses the drawable's bounds as given, so they are set first, as a
        // square of 18.dpToPx() per side.
        drawable?.setBounds(0, 0, imageSize, imageSize)

        val composeView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { gravity = Gravity.CENTER }
            // The text view is a plain label: no background, not clickable or focusable, so taps
            // and focus are left to this layout.
            background = null
            isClickable = false
            isFocusable = false
            minWidth = 0
            minHeight = 0
            isAllCaps = true
            typeface = ResourcesCompat.getFont(context, R.font.gilroy_black)
            setTextColor(ContextCompat.getColor(context, LandingButtonResources.c(buttonType)))
            setText(LandingButtonResources.d(buttonType))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
            setCompoundDrawables(drawable, null, null, null)
            // This padding is in raw pixels, so it does not scale with screen density.
            compoundDrawablePadding = 40
        }

        addView(composeView)

        val backgroundRes = LandingButtonResources.a(buttonType)
        // When the returned id is not positive, the background from the style stays.
        if(backgroundRes > 0) {
            background = context.getDrawable(backgroundRes)
        }
    }

    override fun startAnimation(animation: Animation?) {
        // The button is made visible before the animation starts, so an animation started on a
        // hidden button can be seen.
        visibility = View.VISIBLE
        super.startAnimation(animation)
    }
}
