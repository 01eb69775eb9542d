package orderview

import android.os.CountDownTimer
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * Counts down to the start of the redeem interval and then refreshes the order, so the screen
 * shows its new state. A start already in the past refreshes nothing: the order shown is current,
 * and refreshing it would only rebuild the screen and start this timer again.
 */
class OrderRefreshTimer(millisInFuture: Long, private val activity: OrderActivity) :
    CountDownTimer(millisInFuture, 1000) {

    /**
     * Decided once, at construction: a millisInFuture of 0 or -500 gives false, so onFinish does
     * nothing, while 1 or more gives true.
     */
    private val startsLater = millisInFuture > 0

    /**
     * The timer still ticks every second, but only onFinish acts.
     */
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        if (startsLater) activity.orderVM.refreshOrder()
    }
}
