/*
 * Given a motion layout and an id, it acts only on R.layout.item_view_end. Purchasable items get
 * the favorite animation with true; other items get a root elevation of 10.
 */
package app.itemview.animation

import androidx.constraintlayout.motion.widget.MotionLayout
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import kotlin.jvm.internal.Lambda

class MotionTransitionAction(val activity: ItemViewActivity) : Lambda<Unit>(2), Function2<MotionLayout?, Int, Unit> {
    override fun invoke(motionLayout: MotionLayout?, p2: Int) {
        if (p2 == R.layout.item_view_end) {
            if (activity.viewModel.isPurchasable) {
                activity.animateFavorite(true)
            } else {
                activity.binding.rootLayout.elevation = 10f
            }
        }
    }
}
