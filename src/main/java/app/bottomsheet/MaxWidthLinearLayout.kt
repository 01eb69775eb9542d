/*
 * LinearLayout that, despite the field's name, caps its measured height at maxWidth and passes the
 * width through unchanged. It also keeps a cache of child views found by id.
 */
package app.bottomsheet

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import kotlin.math.min

class MaxWidthLinearLayout(context: Context?) : LinearLayout(context) {
    var maxWidth = 0

    fun inflateWithMaxWidth(maxWidth: Int, @LayoutRes layoutResId: Int) {
        inflate(getContext(), layoutResId, this)
        this.maxWidth = maxWidth
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        // Caps the height spec at maxWidth
        if (maxWidth > 0) {
            val specSize = MeasureSpec.getSize(heightMeasureSpec)
            // Example with maxWidth 300: UNSPECIFIED becomes AT_MOST 300, AT_MOST 500 becomes
            // AT_MOST 300, and EXACTLY 200 stays EXACTLY 200. A maxWidth of 0 leaves the spec
            // unchanged.
            when (MeasureSpec.getMode(heightMeasureSpec)) {
                MeasureSpec.UNSPECIFIED -> heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
                MeasureSpec.AT_MOST -> heightMeasureSpec = MeasureSpec.makeMeasureSpec(min(specSize, maxWidth), MeasureSpec.AT_MOST)
                MeasureSpec.EXACTLY -> heightMeasureSpec = MeasureSpec.makeMeasureSpec(min(specSize, maxWidth), MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Only views that were found get cached, so a missing id is looked up again on every call.
     */
    fun getCachedView(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) viewCache[resId] = view
        }
        return view
    }
}
