/*
 * Click handler that holds the full order id from construction.
 */
package app.orderview

import android.view.View
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * A tap on the short order id of the collect view shows the whole id.
 */
class OrderIdClickAction(private val orderId: String, private val activity: OrderActivity) : (View) -> Unit {
    /**
     * If the view is missing or is not a TextView, the cast gives null and the tap does nothing.
     */
    override fun invoke(view: View) {
        (activity.findCachedViewById(R.id.bigOrderIdRedeem) as? TextView)?.text = orderId
    }
}
