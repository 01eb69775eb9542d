/*
 * Passes the remaining post-purchase destinations and the receipt id to PostPurchaseNavigator,
 * then closes the current step's activity.
 */
package app.navigation

import android.app.Activity
import app.postpurchase.PostPurchaseNavigator

/**
 * Moves a post-purchase step on to the next destination of its list, once the step's action
 * succeeded (a failed one has shown its error and the user stays on the step).
 */
class DestinationNavigator(val activity: Activity, val receiptId: String?) {
    fun navigateToNext(destinations: ArrayList<String>, succeeded: Boolean) {
        if (!succeeded) return
        // The list is copied, so the navigator gets its own list, apart from the caller's.
        PostPurchaseNavigator.navigateWithReceipt(activity, receiptId, ArrayList(destinations))
        activity.finish()
    }
}
