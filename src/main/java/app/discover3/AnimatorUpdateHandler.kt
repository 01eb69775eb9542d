/*
 * Applies a running animator's value to a view, chosen by kind: 0 sets the height of a card's
 * resizable view, and any other value scales the view on both axes.
 */
package app.discover3

import android.animation.ValueAnimator
import android.view.View

class AnimatorUpdateHandler(
    private val target: View,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // Animates the height of the card's resizable view.
                val view = target as DiscoverCardHolder;

                // Kind 0 needs target to be a DiscoverCardHolder and an Int animator; a Float
                // value would throw at the cast.
                val layoutParams = view.binding.resizableView.layoutParams
                layoutParams.height = animation.animatedValue as Int
                view.binding.resizableView.requestLayout()

            }
            else -> {
                val view = target;

                // Other kinds need Float values, as from ValueAnimator.ofFloat.
                view.scaleX = animation.animatedValue as Float
                view.scaleY = animation.animatedValue as Float
            }
        }
    }
}
