/*
 * Made visible at the start so the slide itself can be seen; a missing sheet view is skipped
 * without error.
 */
package orderview

import android.view.View
import android.view.animation.Animation
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/** The order sheet starts sliding up: it is made visible. */
class OrderSlideStartCallback(private val activity: OrderActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.findViewCached(R.id.orderBottomSheet)?.visibility = View.VISIBLE
    }
}
