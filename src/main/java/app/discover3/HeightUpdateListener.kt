/*
 * Each animator frame sets the holder's animatedView height to the animator's current value and
 * requests a layout.
 */
package app.discover3

import android.animation.ValueAnimator

class HeightUpdateListener(val owner: DiscoverCardHolder) :  ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val layoutParams = owner.binding.animatedView.layoutParams
        // The cast requires an animator built from Int values; any other kind throws here.
        val updatedValue = animation.animatedValue as Int
        layoutParams.height = updatedValue
        owner.binding.animatedView.requestLayout()
    }

}
