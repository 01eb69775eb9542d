/*
 * A bottom sheet behavior whose touch interception never claims move events.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class NoDragBottomSheetBehavior<V: View> : BottomSheetBehavior<View> {

    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {

    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, event: MotionEvent ): Boolean {
        val action = event.action
        // Drag gestures are ignored
        if (action == MotionEvent.ACTION_MOVE) {
            // Returning false on every ACTION_MOVE keeps the behavior from taking over the gesture
            // as a drag. Down, up and cancel events still reach BottomSheetBehavior.
            return false
        }
        return super.onInterceptTouchEvent(parent, child, event)
    }
}
