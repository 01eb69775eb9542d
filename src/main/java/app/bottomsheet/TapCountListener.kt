/*
 * A click listener that counts taps on a view and runs an action after a run of quick taps; the
 * count and the last tap time are its only state.
 */
package app.bottomsheet

import android.view.View

/**
 * Runs [action] once a view is tapped [taps] times with no gap longer than [timeoutMillis]
 * between taps (the hidden server picker); a slower tap starts the count again.
 */
class TapCountListener(
    private val taps: Int = 7,
    private val timeoutMillis: Long = 3_000L,
    private val action: () -> Unit
) : View.OnClickListener {

    private var count = 0
    private var lastTap = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // The first tap, or one after a gap longer than timeoutMillis, restarts the count at 1;
        // with the defaults, taps at 0 s, 1 s and 5 s leave the count at 1 after the third.
        count = if (lastTap == 0L || now - lastTap > timeoutMillis) 1 else count + 1
        lastTap = now
        if (count >= taps) {
            // Both fields are reset before action runs, so the next tap starts a new run even if
            // action throws.
            count = 0
            lastTap = 0L
            action()
        }
    }
}
