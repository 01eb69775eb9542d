/*
 * Each helper replaces the view's single click listener, so calling two of them on one view keeps
 * only the last one.
 */
package extensions

import android.view.View

/** Runs action with the clicked view on each click of this view. */
fun View.setOnClickAction(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** VISIBLE when visible is true, otherwise GONE. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Like setOnClickAction, with a short haptic tick on each click before the action runs. */
fun View.setOnClickActionAnalyticsAndHapticFeedback(action: (View) -> Unit) {
    setOnClickListener {
        it.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY)
        action(it)
    }
}

/** Runs [action] with the view when it is clicked. */
fun View.onClick(action: (View) -> Unit) = setOnClickListener(action)

/** Runs [action] with the clicked view, ignoring further clicks within half a second of the last one. */
fun View.setOnClickWithDebounce(action: (View) -> Unit) {
    // The last accepted click time lives in this closure, so each view has its own window; it
    // starts at 0, which lets the first click through.
    var lastClick = 0L
    setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        // Clicks at 1000 ms and 1300 ms run the action once, because 300 is below 500; a click at
        // 1500 ms runs it again, because 1500 − 1000 = 500.
        if (now - lastClick >= 500L) {
            lastClick = now
            action(it)
        }
    }
}
