/*
 * Copies each animated value into both scales, so the animator must produce Float values or the
 * cast throws.
 */
package app.bottomsheet

import android.animation.ValueAnimator
import android.view.View

internal class ScaleAnimatorUpdater(
    private val view: View,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        view.scaleX = animator.animatedValue as Float
        view.scaleY = animator.animatedValue as Float
    }
}
