/*
 * Expands a collapsed description on tap by lifting the line limit and animating the text height
 * from its collapsed size to the full height. It also hides the read-more label and records an
 * unfold event.
 */
package modules

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.animation.ValueAnimator
import android.view.View
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView

class DescriptionUnfoldClickListener(val moduleView: DescriptionModuleView) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = moduleView.binding
        // Clearing the listener makes the unfold happen only once.
        binding.descriptionContainer.setOnClickListener(null)
        binding.tvDescriptionText.maxLines = Int.MAX_VALUE
        val supportsImeOnInputContext = binding.tvDescriptionText
        // Animate from the collapsed height (at most five lines) to the full text height.
        val collapseActionsViewId = if (supportsImeOnInputContext.lineCount >= 5) {
            5 * supportsImeOnInputContext.lineHeight
        } else supportsImeOnInputContext.lineCount * supportsImeOnInputContext.lineHeight
        // Target height uses the line count saved in position by DescriptionLayoutListener; with 8
        // lines of 40 px, the height animates from 200 to 320 px over 350 ms.
        val action = moduleView.position * binding.tvDescriptionText.lineHeight
        val ignoreFocus = binding.tvDescriptionText
        val objectAnimator = ValueAnimator.ofInt(collapseActionsViewId, action).apply {
            addUpdateListener(ViewAnimationUpdater(ignoreFocus, 0))
            duration = 350L
        }
        objectAnimator.start()
        binding.readMore.visibility = View.INVISIBLE
        AnalyticsManager.trackEvent(AnalyticsEvent.ACTION_ITEM_DESCRIPTION_UNFOLD)
    }
}
