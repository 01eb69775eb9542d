/*
 * Animation listener for the sold-out state that sets the sold-out favorite view's visibility at
 * animation start, but only when favorite is false; end, cancel and repeat do nothing.
 */
package modules

import android.animation.Animator
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView

class SoldOutAnimationListener(val favorite: Boolean, val moduleView: SoldOutStateModuleView) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        if (!favorite) {
            val soldOutFavView = moduleView.binding.clSoldOutFavView
            soldOutFavView.visibility = "".length
        }
    }

    override fun onAnimationEnd(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
