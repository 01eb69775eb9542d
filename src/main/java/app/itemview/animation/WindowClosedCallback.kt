/*
 * Runs when the status fade animation ends. The animator argument is ignored, and so is kind.
 */
package app.itemview.animation

import android.animation.Animator
import android.view.View
import com.app.tgtg.activities.itemview.ItemViewActivity

/**
 * End step of the status fade when the purchase window has closed: the faded status row gives up
 * its place. kind is kept for the callers' (activity, kind) form; 0 is the only kind.
 */
class WindowClosedCallback(val activity: ItemViewActivity, val kind: Int) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        // GONE rather than INVISIBLE, so the row also stops taking up layout space.
        activity.binding.statusLayout.visibility = View.GONE
    }
}
