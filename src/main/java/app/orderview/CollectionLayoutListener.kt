/*
 * Listener that runs once, after the observed view's next layout pass, when target's real size is
 * known.
 */
package app.orderview

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.ui.callbacks.ActionConsumer
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * Once the collection confirmation is laid out, stops listening and scrolls it into view; the
 * sheet peeks at its new height and the list keeps that much bottom padding, so its last card can
 * scroll above the sheet.
 */
class CollectionLayoutListener(
    val observed: View,
    val activity: OrderActivity,
    val target: View
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first because global layout fires on every pass; otherwise the scroll and the
        // peek change would repeat.
        observed.viewTreeObserver.removeOnGlobalLayoutListener(this)
        target.requestRectangleOnScreen(Rect(0, 0, target.width, target.height))
        // The !! throws if the bottom sheet view is not found.
        activity.bottomsheetBehavior.peekHeight = activity.findViewCached(R.id.orderBottomSheet)!!.height
        ActionConsumer(activity, 2).accept(null)
    }
}
