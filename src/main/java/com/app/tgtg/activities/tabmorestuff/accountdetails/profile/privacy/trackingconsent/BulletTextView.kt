/*
 * A ConstraintLayout that inflates the bullet-point layout into itself and shows one line of text,
 * set either from XML attributes or from code. Both constructors go through setUpView, so binding
 * is ready before setTitle can be called.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R
import app.ui.binding.BulletPointBinding
import app.auth2.dpToPx
import widget.setTextStyle

class BulletTextView : ConstraintLayout {
    lateinit var binding: BulletPointBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The styled attributes are read by their position in R.styleable.BulletTextView: 0 is the
        // text, 1 the vertical padding and 2 the label style. setUpView recycles the array.
        setUpView(context, context.obtainStyledAttributes(attrs, R.styleable.BulletTextView, 0, 0))
    }

    constructor(context: Context) : super(context) {
        // When built from code, as the detail screen does, no attributes are read, so the layout's
        // own padding and text style stay.
        setUpView(context, null)
    }

    private fun setUpView(context: Context, attrs: TypedArray?) {
        // Passing attachToRoot true adds the inflated layout as a child of this view.
        binding = BulletPointBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.run {
            try {
                binding.setText(getString(0))
                // The same dimension pads both top and bottom, defaulting to 10 dp converted to
                // pixels. Left and right padding stay 0.
                binding.container.setPadding(
                    0,
                    getDimension(1, 10.dpToPx().toFloat()).toInt(),
                    0,
                    getDimension(1, 10.dpToPx().toFloat()).toInt()
                )

                binding.label.setTextStyle(getResourceId(2, R.style.body_small_medium_black))

            } finally {
                // Runs even if a read throws. The TypedArray must not be used after recycle.
                recycle()
            }
        }

    }

    fun setTitle(title: String?) {
        binding.setText(title)
    }

    fun setTitle(resource: Int) {
        binding.setText(context.getString(resource))
    }
}
