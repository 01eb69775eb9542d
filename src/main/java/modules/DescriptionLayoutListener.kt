/*
 * Measures the description once its first layout gives a line count, then either shows the text
 * whole or collapses it behind a tap-to-unfold handler. The line count saved in the module view's
 * position is later read by DescriptionUnfoldClickListener.
 */
package modules

import android.view.View
import android.view.ViewTreeObserver
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView
import app.ui.binding.DescriptionModuleBinding

class DescriptionLayoutListener(val view: View, val moduleView: DescriptionModuleView, val binding: DescriptionModuleBinding) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first keeps later layout passes from measuring again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
        // Measure only once: short texts keep their full height, longer ones collapse to five lines.
        if (moduleView.position == "".length) {
            moduleView.position = binding.tvDescriptionText.lineCount
            if (moduleView.position < 5) {
                binding.readMore.visibility = View.INVISIBLE
                // Height is one line taller than the text; three lines of 40 px give 160 px.
                binding.tvDescriptionText.height = binding.tvDescriptionText.lineHeight * (binding.tvDescriptionText.lineCount + 1)
            } else {
                binding.tvDescriptionText.maxLines = 5
                binding.descriptionContainer.setOnClickListener(DescriptionUnfoldClickListener(moduleView))
            }
        }
    }
}
