/*
 * Animation callback that shows the bottom nav and, unless the item is expiring soon, its shadow.
 * For expiring items, BottomNavAnimationListener shows the shadow later.
 */
package app.itemview.animation

import android.view.View
import android.view.animation.Animation
import com.app.tgtg.activities.itemview.ItemViewActivity
import app.ui.binding.ItemDetailViews
import kotlin.jvm.internal.Lambda

class ShowBottomNavAction(
    val activity: ItemViewActivity,
    val binding: ItemDetailViews,
) : Lambda<Unit>(1), Function1<Animation, Unit> {
    override fun invoke(p1: Animation) {
        if (!activity.viewModel.isExpiringSoon) {
            binding.bottomNavShadow.visibility = View.VISIBLE
        }
        binding.bottomNavLayout.visibility = View.VISIBLE
    }
}
