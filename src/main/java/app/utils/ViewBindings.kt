/*
 * Helpers for hand-written view bindings: a child lookup that skips the root, and a click guard
 * that keeps its timestamp inside each listener.
 */
package app.utils

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

/** View lookups and click helpers for hand-written bindings. */
object ViewBindings {

    /** The first view with the id in the tree under [rootView] (itself excluded), or null. */
    fun findChildViewById(rootView: View, id: Int): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            // findViewById also matches the child itself, so children are searched in order, each
            // with its whole subtree before the next.
            val found = rootView.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }

    /** Runs [action] on a click, ignoring further clicks within half a second. */
    fun setOnSingleClickListener(view: View, action: () -> Unit) {
        // Captured by the listener below, so each view keeps its own timestamp. Only accepted
        // clicks update it: clicks at 1000, 1300 and 1600 ms run, are skipped, then run.
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= 500L) {
                lastClick = now
                action()
            }
        }
    }
}
