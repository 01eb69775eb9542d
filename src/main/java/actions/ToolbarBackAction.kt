/*
 * Sends a tap on the toolbar back button to the activity's back handling.
 */
package actions

import android.app.Activity
import android.view.View

/**
 * Toolbar back button: goes back as the system back key would. kind is kept for the callers'
 * (activity, kind) form.
 */
class ToolbarBackAction(val activity: Activity, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        // Calls the activity's own back handling, so any override in the activity also runs.
        activity.onBackPressed()
    }
}
