/*
 * One runnable class serves both ends of a fade and chooses its step by kind when it runs.
 */
package app.dispatch

import android.view.View

/**
 * The steps of a view that fades in and out (a tooltip, a message bar): kind 2, run when the fade-in ends, starts the
 * delayed fade-out ([UiTask] kind 4); any other kind, run when the fade-out ends, removes the view from the layout.
 */
class ViewFadeRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        // GONE rather than INVISIBLE, so the view stops taking layout space.
        if (kind == 2) UiTask(view, 4).run() else view.visibility = View.GONE
    }
}
