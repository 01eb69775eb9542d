/*
 * Sets a lambda as the view's click listener, replacing any earlier listener.
 */
package app.ui

import android.view.View

/** Runs [action] on every click of the view. */
fun View.setOnClick(action: () -> Unit) {
    setOnClickListener { action() }
}
