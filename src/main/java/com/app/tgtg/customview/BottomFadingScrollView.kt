/*
 * Scroll view that fades only its bottom edge, because the top fade strength is always zero.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class BottomFadingScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs, 0) {
    override fun getTopFadingEdgeStrength(): Float {
        return 0f
    }
}
