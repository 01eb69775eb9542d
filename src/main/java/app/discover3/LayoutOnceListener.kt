/*
 * Waits for a view's next global layout, then notifies the callback once.
 */
package app.discover3

import android.view.View
import android.view.ViewTreeObserver

class LayoutOnceListener(val view: View, val callback: LayoutReadyCallback) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // It unregisters before notifying, so later layout passes do not call back again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        callback.notifyLayoutReady()
    }

}
