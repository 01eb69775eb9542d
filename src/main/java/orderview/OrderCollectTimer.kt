/*
 * CountDownTimer calls onTick every 1000 ms. Each tick splits the remaining milliseconds into
 * hours, minutes and seconds and writes them into the button. onFinish asks the view model to
 * reload instead of changing the button itself.
 */
package orderview

import android.os.CountDownTimer
import android.widget.Button
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Counts down to the start of the pickup while the order is active. Each second the (still
 * disabled) collect button of the order sheet shows the time left as hours:minutes:seconds; when
 * the pickup starts the order is refreshed, so the screen is rebuilt with collection open.
 */
class OrderCollectTimer(millisInFuture: Long, private val activity: OrderActivity) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
        // Minutes within the hour: 3,725,000 ms is 1 hour and 62 whole minutes, and 62 minus 60
        // gives 2.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(hours)
        // Seconds within the minute: 3,725 s minus 62 × 60 leaves 5, so the button reads 01:02:05.
        // Hours are not capped, so 100 hours prints as 100.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
        (activity.findViewCached(R.id.tapToCollectBtn) as? Button)?.text =
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
    }

    override fun onFinish() {
        activity.orderVM.refreshOrder()
    }
}
