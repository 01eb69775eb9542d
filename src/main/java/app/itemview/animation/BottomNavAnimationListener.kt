/*
 * Listens to the countdown strip's slide-in started by ShowFomoAction. On start it begins a
 * countdown to the item's purchase end. On end it shows the nav shadow and fades the price text
 * in. The 26 dp move to the right cancels the -26 dp offset that ShowFomoAction gave the price
 * text.
 */
package app.itemview.animation

import android.animation.Animator
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.auth2.dpToPx
import app.auth2.DateCache
import com.app.tgtg.activities.itemview.ItemViewActivity

class BottomNavAnimationListener(val activity: ItemViewActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(p1: Animator) {
        val item = activity.viewModel.item.value!!
        // A loaded item is required here; the timer's span is the milliseconds left until
        // purchaseEnd.
        FomoCountdownTimer(DateCache.millisUntil(item.purchaseEnd), activity).start()
    }

    override fun onAnimationEnd(p1: Animator) {
        val binding = activity.binding
        binding.bottomNavShadow.visibility = View.VISIBLE
        binding.priceText.animate()
            .alpha(1f)
            .translationXBy(26.dpToPx().toFloat())
            .setInterpolator(DecelerateInterpolator())
            .setDuration(500)
            .start()
    }

    override fun onAnimationCancel(p1: Animator) {
        // no-op
    }

    override fun onAnimationRepeat(p1: Animator) {
        // no-op
    }
}
