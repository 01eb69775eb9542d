/*
 * Layout listener that resets the collect slider once it has been measured.
 */
package app.orderview

import android.view.View
import android.view.ViewTreeObserver
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.orderview.OrderRedeemer

/**
 * Runs once the collect slider has been laid out after being shown: it starts from the left.
 */
class RedeemerLayoutListener(private val view: View, private val activity: OrderActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed at once so later layout passes do not reset the slider again; a view that is not
        // an OrderRedeemer is left as it is.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        (view as? OrderRedeemer)?.setProgress(0)
    }
}
