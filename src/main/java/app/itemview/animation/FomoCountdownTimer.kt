/*
 * Counts down to the end of the purchase window in 1 s ticks and writes mm:ss into the price text.
 * When it finishes, it slides the shadow down by the strip's measured height and the strip down by
 * 26 dp. FomoFinishCallback runs after the strip's slide ends.
 */
package app.itemview.animation

import android.os.CountDownTimer
import app.auth2.AnimatorCallbacks
import app.auth2.dpToPx
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import java.util.Locale
import java.util.concurrent.TimeUnit

class FomoCountdownTimer(millisInFuture: Long, val activity: ItemViewActivity) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        val binding = activity.binding
        binding.bottomNavShadow.animate()
            .translationYBy(binding.fomoLayout.measuredHeight.toFloat())
            .setDuration(500)
            .start()
        val slideDown = binding.fomoLayout.animate()
            .translationYBy(26.dpToPx().toFloat())
        val callbacks = AnimatorCallbacks()
        callbacks.endCallback = FomoFinishCallback(activity, 0)
        slideDown
            .setListener(callbacks)
            .setDuration(500)
            .start()
    }

    override fun onTick(p1: Long) {
        // Minutes and seconds are taken within the hour and the minute, and hours are dropped. For
        // example, 3,725,000 ms (1 h 2 min 5 s) shows 02:05.
        val timerText = String.format(
            Locale.getDefault(),
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(p1) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(p1),
            ),
            TimeUnit.MILLISECONDS.toSeconds(p1) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(p1),
            ),
        )
        val priceText = activity.binding.priceText
        // The localized template receives the mm:ss text as its only format argument.
        val string = activity.getString(R.string.item_view_fomo_timer_text)
        priceText.text = String.format(string, timerText)
    }
}
