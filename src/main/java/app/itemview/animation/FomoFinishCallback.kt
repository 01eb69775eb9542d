/*
 * An Animator end callback that chains into a view animation. It hides the FOMO banner, marks the
 * item as no longer purchasable, slides the info bar down, and calls EntranceAnimationAction when
 * that slide ends.
 */
package app.itemview.animation

import android.animation.Animator
import android.view.View
import android.view.animation.TranslateAnimation
import app.auth2.AnimationCallbacks
import com.app.tgtg.activities.itemview.ItemViewActivity

/**
 * End step of the FOMO banner once the countdown reached the purchase end: the banner goes, the
 * item can no longer be bought, and the info bar slides out; EntranceAnimationAction then brings it
 * back in its closed-window state. kind is kept for the callers' (activity, kind) form.
 */
class FomoFinishCallback(val activity: ItemViewActivity, val kind: Int) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        val binding = activity.binding
        binding.fomoLayout.visibility = View.GONE
        activity.viewModel.isPurchasable = false
        // Moving down by 1.5 times its own height takes the bar fully out of view; for example, a
        // 200 px bar moves 300 px.
        val slideOut = TranslateAnimation(0f, 0f, 0f, (binding.infoLayout.height * 1.5).toFloat()).apply {
            duration = 500
            // The next step runs from onEnd, so it starts only after the 500 ms slide has
            // finished.
            setAnimationListener(AnimationCallbacks(onEnd = EntranceAnimationAction(activity)))
        }
        binding.infoLayout.startAnimation(slideOut)
    }
}
