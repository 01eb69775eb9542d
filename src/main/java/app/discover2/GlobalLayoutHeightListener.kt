package app.discover2

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ContentLayoutBinding

class GlobalLayoutHeightListener(
    private val view: View,
    private val target: DiscoverFragment,
    private val binding: ContentLayoutBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregisters before scrolling so this runs for the first completed layout only; otherwise
        // every later layout pass would scroll again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        target.scrollToPosition((binding.root as ConstraintLayout).height - 2)
    }
}
