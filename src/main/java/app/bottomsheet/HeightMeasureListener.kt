package app.bottomsheet

import android.view.View
import android.view.ViewTreeObserver

/**
 * One-shot layout listener that records the sheet root's height once laid out and then runs the
 * callback.
 */
class HeightMeasureListener(
    private val targetView: View,
    private val owner: RatingBottomSheet,
    private val onLaidOut: () -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so later layout passes do not overwrite the height or run the callback
        // again.
        targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        owner.rootHeight = owner.binding.root.height
        onLaidOut()
    }
}
