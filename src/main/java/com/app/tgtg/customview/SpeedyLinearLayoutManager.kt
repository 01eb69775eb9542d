/*
 * A linear layout manager whose smooth scrolls run at a fixed physical speed, independent of
 * screen density.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SpeedyLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Ignores state and builds a new SpeedScroller on each call, aimed at position.
     * startSmoothScroll then drives the scroll.
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        //change the number to what ever speed you want.
        val scroller = SpeedScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    class SpeedScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // The result is in milliseconds per pixel, so a scroll takes 50 ms per inch of travel
            // at any density. At 400 dpi that is 0.125 ms per pixel, so 1000 px takes about 125
            // ms.
            return 50f / displayMetrics.densityDpi
        }
    }

}
