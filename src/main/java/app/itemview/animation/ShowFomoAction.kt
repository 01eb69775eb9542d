/*
 * Acts only for items expiring soon. It hides the price text and offsets it 26 dp to the left,
 * then shows the countdown strip and slides it up 26 dp over 300 ms. BottomNavAnimationListener
 * then starts the timer and moves the price text back.
 */
package app.itemview.animation

import android.view.View
import android.view.animation.Animation
import app.auth2.dpToPx
import com.app.tgtg.activities.itemview.ItemViewActivity
import app.ui.binding.ItemDetailViews
import kotlin.jvm.internal.Lambda

class ShowFomoAction(
    val activity: ItemViewActivity,
    val binding: ItemDetailViews,
) : Lambda<Unit>(1), Function1<Animation, Unit> {
    override fun invoke(p1: Animation) {
        if (activity.viewModel.isExpiringSoon) {
            binding.priceText.alpha = 0f
            binding.priceText.translationX = -26.dpToPx().toFloat()
            binding.fomoLayout.visibility = View.VISIBLE
            activity.binding.fomoLayout.animate()
                .translationYBy(-26.dpToPx().toFloat())
                .setListener(BottomNavAnimationListener(activity))
                .setDuration(300)
                .start()
        }
    }
}
