/*
 * Copies each frame's animated value into the title's vertical offset. The cast requires the
 * stored animator to produce Float values.
 */
package app.itemview.animation

import android.animation.ValueAnimator
import com.app.tgtg.activities.itemview.ItemViewActivity

class TranslationUpdateListener(
    val activity: ItemViewActivity,
    val animator: ValueAnimator,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        activity.binding.titleText.translationY = animator.animatedValue as Float
    }
}
