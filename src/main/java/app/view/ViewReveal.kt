/*
 * View helpers that defer work until layout is finished and that fade views in.
 */
package app.view

import android.view.View
import android.view.ViewTreeObserver

/** Runs [action] once the view is laid out: at once if it already is, else after its next layout pass. */
fun View.onLayout(action: () -> Unit) {
    // A view that is laid out with no layout pending already has valid sizes, so action runs at
    // once.
    if (isLaidOut && !isLayoutRequested) return action()
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself before action runs, so action fires only once even if it
            // causes another layout.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}

/** Shows the views by fading them in from transparent. */
fun List<View>.revealViews(duration: Long = 350L) {
    forEach { view ->
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration)
    }
}
