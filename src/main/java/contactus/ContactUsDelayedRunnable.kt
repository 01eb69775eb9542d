/*
 * Wraps an activity so that running this task calls finish on it.
 */
package contactus

import android.app.Activity

/** Runs after the order sheet has slid away: closes the screen with the result already set. */
class ContactUsDelayedRunnable(val activity: Activity, val kind: Int) : Runnable {
    override fun run() {
        activity.finish()
    }
}
