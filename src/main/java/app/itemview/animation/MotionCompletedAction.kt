/*
 * Given a motion layout and two ids, it acts only when the first id is R.layout.item_view_view. It
 * runs the favorite animation with false when the item is purchasable and a favorite update is
 * pending, and always resets the root elevation to 0.
 */
package app.itemview.animation

import androidx.constraintlayout.motion.widget.MotionLayout
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import kotlin.jvm.internal.Lambda

class MotionCompletedAction(val activity: ItemViewActivity) : Lambda<Unit>(3), Function3<MotionLayout?, Int, Int, Unit> {
    override fun invoke(motionLayout: MotionLayout?, p2: Int, p3: Int) {
        if (p2 == R.layout.item_view_view) {
            if (activity.viewModel.isPurchasable && activity.viewModel.isFavoriteUpdating) {
                activity.animateFavorite(false)
            }
            activity.binding.rootLayout.elevation = 0f
        }
    }
}
