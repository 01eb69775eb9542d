/*
 * Animator update listener whose mode picks the target: 0 sets a location picker's bottom-sheet
 * peek height, 1 scales a view evenly, and any other value sets a sold-out view's progress bar.
 */
package app.ui.callbacks

import android.animation.ValueAnimator
import android.view.View
import app.discover3.DiscoverAlmostSoldOutView

class MultiAnimatorListener(target: View, mode: Int) : ValueAnimator.AnimatorUpdateListener {
    private val mode: Int = mode
    private val target: View = target

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated value must match the mode, Int for 0 and others and Float for 1, or the
        // casts throw.
        when (mode) {
            0 -> {
                (target as LocationPickerView).bottomSheetBehavior
                    ?.setPeekHeight(animation.animatedValue as Int)
            }
            1 -> {
                target.let { v ->
                    v.scaleX = animation.animatedValue as Float
                    v.scaleY = animation.animatedValue as Float
                }
            }
            else -> {
                val binding = (target as DiscoverAlmostSoldOutView).binding
                binding.progressBar.progress = animation.animatedValue as Int
            }
        }
    }
}
