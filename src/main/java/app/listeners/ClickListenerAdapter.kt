/*
 * action is a var, so the behaviour can be replaced or cleared after the listener is attached to a
 * view.
 */
package app.listeners

import android.view.View

/**
 * A View.OnClickListener that hands the clicked view to a Kotlin function; a null action makes a
 * listener that does nothing.
 */
class ClickListenerAdapter(var action: ((View) -> Unit)?) : View.OnClickListener {
    override fun onClick(v: View) {
        action?.invoke(v)
    }
}
