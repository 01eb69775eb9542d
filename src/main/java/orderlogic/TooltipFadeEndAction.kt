/*
 * Runs on every animation end it is attached to. GONE frees the tooltip's space, unlike INVISIBLE,
 * and a missing view is skipped.
 */
package orderlogic

import android.animation.Animator
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * Runs when the order screen's tooltip has faded out: the tooltip leaves the layout (GONE).
 */
class TooltipFadeEndAction(private val activity: OrderActivity, private val kind: Int) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        activity.findViewCached(R.id.tooltip)?.visibility = View.GONE
    }
}
