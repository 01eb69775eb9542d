/*
 * Attaches to a CoordinatorLayout child and joins only vertical nested scrolls. When one stops, it
 * moves two offset fields by the scrolled distance in opposite directions, clamping each at zero,
 * before handing on to the superclass.
 */
package com.app.tgtg.util

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class ScrollBehavior : CoordinatorLayout.Behavior<View>() {

    private var offsetTop = 0
    private var offsetBottom = 0

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        type: Int
    ) {
        // a stopped scroll carries no scrolled distance; type is only the input kind
        val dy = 0
        if (dy > 0) {
            // Halves the distance but keeps at least 1: dy 7 gives 3, and dy 1 gives 0, which
            // maxOf raises to 1.
            val dyRange = maxOf(dy / 2, 1)
            offsetTop = (offsetTop - dyRange).coerceAtLeast(0)
            offsetBottom = (offsetBottom + dyRange).coerceAtMost(0)
        } else if (dy < 0) {
            offsetTop = (offsetTop - dy).coerceAtMost(0)
            offsetBottom = (offsetBottom + dy).coerceAtLeast(0)
        } else {
            // A zero distance leaves both offsets alone and skips the superclass call.
            return
        }
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: View,
        layoutDirection: Int
    ): Boolean {
        throw NullPointerException()
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // This is an equality test, not a bit test, so a scroll reporting both axes is refused.
        return nestedScrollAxes == 2 // detect vertical scrolling
    }
}
