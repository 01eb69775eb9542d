/*
 * Runs once after the checkout summary row is laid out and checks whether its first and last
 * payment icons are at least partly visible. If either is fully clipped, it clears the row and
 * adds one weighted PaymentOptionIconView for each resource id in iconResIds, so the icons share
 * the row's width. The fragment's binding must be non-null when layout completes.
 */
package app.checkout

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.bottomsheet.PaymentOptionIconView

/**
 * Listener for Checking layout sizes
 */
internal class IconLayoutListener(
        val view: View,
        val fragment: EmbeddedCheckoutFragment,
        val iconResIds: HashSet<Int>
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first makes this a one-time check; otherwise the layout pass caused by
        // the rebuild would call it again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val metrics = DisplayMetrics().apply {
            fragment.requireActivity()
                    .windowManager
                    .defaultDisplay.getMetrics(this)
        }
        val firstChildVisibleRect = Rect()
        val lastChildVisibleRect = Rect()
        val firstChild = fragment.binding!!.summaryLayout.getChildAt(0)
        // The row must hold at least one child here. With exactly one child, first and last are
        // the same view.
        val lastChild = fragment.binding!!.summaryLayout.getChildAt(fragment.binding!!.summaryLayout.childCount - 1)

        // Rebuild the icons if the first or last one is not visible
        if (!firstChild.getLocalVisibleRect(firstChildVisibleRect)
                || !lastChild.getLocalVisibleRect(lastChildVisibleRect)) {
            with(fragment.binding!!.summaryLayout) {
                removeAllViews()
                // iconResIds is a HashSet, so each id yields one icon and the rebuilt order
                // follows the set's iteration order, not the order the ids were added.
                iconResIds.forEach {
                    val small = PaymentOptionIconView(fragment.requireActivity(), it)
                            .apply {
                                // WRAP_CONTENT with weight 1f gives each icon its own width plus
                                // an equal share of any leftover space. With four icons, each gets
                                // a quarter of it.
                                layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        1f)
                            }
                    addView(small)
                }
            }
        }
    }
}
