/*
 * View pager that sizes itself to its tallest child when its height is not given exactly, so it
 * wraps its pages instead of filling the parent.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class HeightWrappingViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ViewPager(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var heightSpec = heightMeasureSpec
        // Only AT_MOST and UNSPECIFIED heights are rewritten; an EXACTLY spec passes straight to
        // the final super call.
        var mode = View.MeasureSpec.getMode(heightSpec)

        if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightSpec)

            val childCount: Int = getChildCount()

            var maxHeight = 0
            var h = 0

            for (i in 0 until childCount) {
                val child: View = getChildAt(i)
                // Each child is measured with unbounded height to get its natural height. For
                // example, pages of 120 and 300 px give a maxHeight of 300.
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                h = child.getMeasuredHeight()
                if (h > maxHeight) {
                    maxHeight = h
                }
            }

            // With no children, maxHeight stays 0 and the pager gets an exact height of 0.
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
