package app.view

import android.view.View
import android.view.ViewTreeObserver

/** Runs [action] once, after the next layout pass of this view. */
fun View.onLayout(action: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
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
