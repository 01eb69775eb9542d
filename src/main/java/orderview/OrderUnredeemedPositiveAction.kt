/*
 * Has the same effect as a completed collect swipe: both call orderVM.redeemOrder.
 */
package orderview

import com.app.tgtg.activities.orderview.OrderActivity

/** The unredeemed prompt answered "collected": the order is redeemed. */
class OrderUnredeemedPositiveAction(private val activity: OrderActivity) : () -> Unit {
    override fun invoke() {
        activity.orderVM.redeemOrder()
    }
}
