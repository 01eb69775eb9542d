/*
 * Function-typed click handler; any view passed to it finishes the held OrderActivity.
 */
package app.orderview

import android.view.View
import com.app.tgtg.activities.orderview.OrderActivity

/** The order screen's close button: leaves the screen. */
class OrderCloseHandler(val activity: OrderActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
    }
}
