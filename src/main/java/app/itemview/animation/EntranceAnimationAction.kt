/*
 * Given an Animation, it refreshes the views, requests the nearby bucket and slides the info panel
 * up into place. It also dims the badge, fades the title and status, and relabels the action
 * button as window closed.
 */
package app.itemview.animation

import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.auth2.AnimatorCallbacks
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import kotlin.jvm.internal.Lambda

class EntranceAnimationAction(val activity: ItemViewActivity) : Lambda<Unit>(1), Function1<Animation, Unit> {
    override fun invoke(p1: Animation) {
        activity.updateViews()
        activity.viewModel.fetchNearByBucket()
        val binding = activity.binding
        // The slide starts 1.5 times the panel's height below its place, for example 300 px for a
        // 200 px panel. fillAfter keeps the panel at the end position.
        val infoAnim = TranslateAnimation(
            0f,
            0f,
            (binding.infoLayout.height * 1.5).toFloat(),
            0f,
        ).apply {
            duration = 1000
            fillAfter = true
        }
        binding.infoLayout.startAnimation(infoAnim)

        binding.badgeImage.animate().alpha(0.4f).setDuration(1000).start()
        binding.titleText.animate().alpha(0f).setDuration(1000).start()

        val fadeOut = binding.statusLayout.animate().alpha(0f).setDuration(500)
        // WindowClosedCallback runs only once the 500 ms status fade has ended.
        val callbacks = AnimatorCallbacks()
        callbacks.endCallback = WindowClosedCallback(activity, 0)
        fadeOut.setListener(callbacks).start()
        binding.titleText.animate().alpha(0f).setDuration(1000).start()

        binding.actionButton.setText(activity.getText(R.string.store_item_label_window_closed))
    }
}
