/*
 * A Runnable that is posted so it runs later, starting the given animation on the order screen's
 * bottom sheet.
 */
package animators

import android.view.animation.Animation
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/** Starts [animation] on the order screen's bottom sheet once the sheet has been measured. */
class AnimationStarter(val activity: OrderActivity, val animation: Animation, val kind: Int) : Runnable {
    /**
     * Uses the activity's cached view lookup and expects the sheet to be a CoordinatorLayout. kind
     * plays no part in this.
     */
    override fun run() {
        (activity.findViewCached(R.id.orderBottomSheet) as CoordinatorLayout).startAnimation(animation)
    }
}
