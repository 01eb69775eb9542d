/*
 * Scales a view uniformly on both axes by the animator's current Float value.
 */
package app.discover3

import android.animation.ValueAnimator
import android.view.View

class ViewScaleListener(
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.scaleX = animation.animatedValue as Float
        view.scaleY = animation.animatedValue as Float
    }
}
