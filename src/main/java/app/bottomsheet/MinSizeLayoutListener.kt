/*
 * One-shot layout listener that adds the given views' measured heights to the sheet's root height,
 * never going below minHeight, stores the result as the target height and animates to it, passing
 * HideViewsAction for the same views.
 */
package app.bottomsheet

import android.view.View
import android.view.ViewTreeObserver
import app.auth2.sumMeasuredHeights

internal class MinSizeLayoutListener(
    private val view: View,
    private val views: List<View>,
    private val sheet: RatingBottomSheet,
    private val minHeight: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val h = views.sumMeasuredHeights()
        val rootHeight = sheet.rootHeight
        val calculatedHeight = h + rootHeight
        // Example: views totalling 200 plus root 400 is 600, below minHeight 700, so the target is
        // 700.
        val targetHeight = if (calculatedHeight < minHeight) minHeight else calculatedHeight
        sheet.targetHeight = targetHeight

        sheet.animateHeight(rootHeight, targetHeight, HideViewsAction(views))
    }
}
