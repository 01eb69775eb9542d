/*
 * Animation update listener in which kind selects what each animated value drives. Kind 0 sets the
 * sold-out container's height from an Int value. Any other kind scales the target evenly from a
 * Float value.
 */
package modules

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView

class SoldOutAnimationUpdater(val target: View, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when(kind) {
            0 -> {
                val moduleView = target as SoldOutStateModuleView
                moduleView.binding.soldOutContainer.layoutParams.height = animator.animatedValue as Int
                // requestLayout is needed because changing the layoutParams height alone does not
                // measure the view again.
                moduleView.binding.soldOutContainer.requestLayout()
            }
            1 -> {
                val view = target as View
                view.scaleX = animator.animatedValue as Float
                view.scaleY = animator.animatedValue as Float
            }
            else -> {
                val view = target as ImageView
                view.scaleX = animator.animatedValue as Float
                view.scaleY = animator.animatedValue as Float
            }
        }
    }
}
