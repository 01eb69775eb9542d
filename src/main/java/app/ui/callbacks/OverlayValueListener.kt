/*
 * Like the show listener but without setting hasAnimated: each frame copies the animator's Float
 * value into animationProgress and invalidates the overlay so it redraws.
 */
package app.ui.callbacks

import android.animation.ValueAnimator
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerOverlayRefactored

class OverlayValueListener(
    private val overlay: LocationPickerOverlayRefactored,
    private val animator: ValueAnimator,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        overlay.animationProgress = animator.animatedValue as Float
        overlay.invalidate()
    }
}
