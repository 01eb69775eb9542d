/*
 * One-shot global layout listener. After the first layout it removes itself and pads the scroll
 * view's bottom by the info panel's height, adding 26 dp for the countdown strip when the item is
 * expiring soon. About 500 ms later it slides the panel up, and the panel's animation callbacks
 * reveal the bottom nav and the countdown strip.
 */
package app.itemview.animation

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import app.auth2.AnimationCallbacks
import app.auth2.dpToPx
import androidx.core.view.updatePadding
import com.app.tgtg.activities.itemview.ItemViewActivity
import app.ui.binding.ItemDetailViews

class ItemViewLayoutListener(
    val view: View,
    val binding: ItemDetailViews,
    val activity: ItemViewActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener removes itself first, so later layouts do not repeat the padding and the
        // animation.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        binding.scrollView.updatePadding(
            bottom = if (!activity.viewModel.isExpiringSoon) {
                binding.infoLayout.height
            } else {
                binding.infoLayout.height + 26.dpToPx()
            },
        )
        val infoAnim = TranslateAnimation(
            0f,
            0f,
            (binding.infoLayout.height * 1.5).toFloat(),
            0f,
        ).apply {
            duration = 500
            setAnimationListener(
                AnimationCallbacks(
                    ShowBottomNavAction(activity, binding),
                    ShowFomoAction(activity, binding),
                ),
            )
        }
        // Posting to the main looper starts the slide 500 ms after this layout pass.
        Handler(Looper.getMainLooper()).postDelayed(StartTranslateRunnable(binding, infoAnim), 500)
    }
}
