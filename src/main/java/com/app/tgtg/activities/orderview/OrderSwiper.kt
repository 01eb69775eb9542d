/*
 * A seek bar that ignores a drag begun to the right of its thumb, so a slide must start on the
 * thumb; with no thumb recorded, every touch is refused.
 */
package com.app.tgtg.activities.orderview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatSeekBar

class OrderSwiper(context: Context, attrs: AttributeSet) : AppCompatSeekBar(context, attrs, 0) {
  private var thumbDrawable: Drawable? = null

  // A drag only starts when the touch goes down on or left of the thumb
  override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
    event ?: return false
    thumbDrawable ?: return false
    thumbDrawable?.let {
      if (event.action == MotionEvent.ACTION_DOWN) {
        // For example, with thumb bounds at left 0 and width 48, a press at x 60 is refused, and
        // the rest of that gesture never reaches the seek bar.
        if (event.x > it.bounds.width() + it.bounds.left) {
          return false
        }
      }
    }
    return super.dispatchTouchEvent(event)
  }

  override fun setThumb(thumb: Drawable?) {
    super.setThumb(thumb)
    thumbDrawable = thumb
  }
}
