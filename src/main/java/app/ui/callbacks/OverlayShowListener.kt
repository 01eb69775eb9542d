/*
 * Drives the overlay's show animation: each frame copies the animator's Float value into
 * animationProgress, marks the overlay as animated and invalidates it so it redraws.
 */
package app.ui.callbacks

import android.animation.ValueAnimator
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerOverlayRefactored

class OverlayShowListener(
    private val overlay: LocationPickerOverlayRefactored,
    private val animator: ValueAnimator,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        overlay.animationProgress = animator.animatedValue as Float
        overlay.hasAnimated = true
        overlay.invalidate()
    }
}
