/*
 * Ignores the tapped view and delegates to the static OrderActivity.collectOrder with the held
 * activity.
 */
package orderview

import android.view.View
import com.app.tgtg.activities.orderview.OrderActivity

/** "Tap to collect" once collection is open: the collect view with the slider comes up. */
class OrderCollectClickAction(private val activity: OrderActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        OrderActivity.collectOrder(activity)
    }
}
