/*
 * Also stores the height in activity.bottomPadding for other code to read.
 */
package orderview

import android.view.animation.Animation
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * The order sheet has slid into place: the part of the list it covers (its height) becomes the
 * list's bottom padding, so the last card can scroll above the sheet.
 */
class OrderSlideEndCallback(private val activity: OrderActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        // Without the sheet there is nothing to measure, so neither the stored padding nor the
        // list changes.
        val sheet = activity.findViewCached(R.id.orderBottomSheet) ?: return
        activity.bottomPadding = sheet.height
        // The list's other paddings are kept; a 400 px sheet, for example, gives a bottom padding
        // of 400.
        activity.findViewCached(R.id.rvOrder)?.apply { setPadding(paddingLeft, paddingTop, paddingRight, sheet.height) }
    }
}
