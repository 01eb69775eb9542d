/*
 * Click handler that undoes the collect view: it hides the order info and the redeemer and shows
 * tap-to-collect again.
 */
package app.orderview

import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * Closes the collect view of the order screen (order id and slider) and brings back "tap to
 * collect".
 */
class CloseRedeemAction(private val activity: OrderActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // Each cached lookup may return null, and a missing view is skipped.
        activity.findCachedViewById(R.id.orderInfoView)?.visibility = View.GONE
        activity.findCachedViewById(R.id.orderRedeemer)?.visibility = View.GONE
        activity.findCachedViewById(R.id.tapToCollectView)?.apply {
            // Alpha goes back to 1 as well as visibility, so the view is fully opaque whatever
            // alpha it had.
            alpha = 1f
            visibility = View.VISIBLE
        }
    }
}
