/*
 * Holds the activity only to reach its orderVM when the callback fires; the view model does the
 * redeeming.
 */
package orderview

import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.orderview.OrderRedeemer

/** The collect slider was swiped to the end: the order is redeemed. */
class OrderRedeemListener(private val activity: OrderActivity) : OrderRedeemer.RedeemListener {
    override fun onRedeem() {
        activity.orderVM.redeemOrder()
    }
}
