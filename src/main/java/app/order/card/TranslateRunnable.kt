/*
 * Sets a view's vertical offset to diff, replacing any earlier offset instead of adding to it.
 */
package app.order.card

import android.view.View

class TranslateRunnable(private val view: View, private val diff: Float) : Runnable {
    override fun run() {
        view.translationY = diff
    }
}
