/*
 * One-shot layout listener that sets the sheet's target height to its root height minus the given
 * views' measured heights, capped at maxHeight, and animates from the root height to it.
 */
package app.bottomsheet

import android.view.View
import android.view.ViewTreeObserver
import app.auth2.sumMeasuredHeights

internal class MaxSizeLayoutListener(
    private val view: View,
    private val sheet: RatingBottomSheet,
    private val views: List<View>,
    private val maxHeight: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val h = sheet.rootHeight - views.sumMeasuredHeights()
        // Example: rootHeight 1200 minus views totalling 300 gives 900, above maxHeight 800, so
        // the target is 800.
        val targetHeight = if (h > maxHeight) maxHeight else h
        sheet.targetHeight = targetHeight

        sheet.animateHeight(sheet.rootHeight, sheet.targetHeight, ResetRatingStarsAction(sheet))
    }
}
