/*
 * Only the non-root branch plays the slide animation; the root branch leaves closing and
 * navigation to MainNavigator.finishOnBackPressed.
 */
package navigation

import android.app.Activity
import app.auth2.MainNavigator
import com.app.tgtg.R

/**
 * Closes the activity. When it is the root of its task (opened from outside the app) nothing
 * would be left behind it, so the main screen is opened on its default tab instead.
 */
fun finishToHome(activity: Activity) {
    if (activity.isTaskRoot) {
        MainNavigator.finishOnBackPressed(activity, MainNavigator.Destination.DEFAULT)
    } else {
        activity.finish()
        // overridePendingTransition has to follow finish to apply to this exit transition.
        activity.overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }
}
