/*
 * Shared animation update listener in which kind selects the effect. Kind 0 sets a TextView's
 * height, as the description unfold does. Kind 1 scales a view. Any other kind resizes a rating
 * bottom sheet. Kinds 0 and other expect Int values, and kind 1 expects Float values.
 */
package modules

import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.widget.TextView
import app.bottomsheet.RatingBottomSheet

class ViewAnimationUpdater(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when(kind) {
            0 -> {
                val view = target as TextView
                view.height = animator.animatedValue as Int
                Log.d("DescriptionModuleView", "Height: ${animator.animatedValue as Int}")
            }
            1 -> {
                val view = target as View
                view.scaleX = animator.animatedValue as Float
                view.scaleY = animator.animatedValue as Float
            }
            else -> {
                val view = target as RatingBottomSheet
                view.binding.sheetContainer.layoutParams.height = animator.animatedValue as Int
                view.binding.sheetContainer.requestLayout()
                // The peek height follows the container height, so the collapsed sheet matches its
                // animated size on every frame.
                view.bottomSheetBehavior.peekHeight = animator.animatedValue as Int
            }
        }
    }
}
