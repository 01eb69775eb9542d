/*
 * Opens the notification settings screen from the profile activity with a slide-in transition.
 */
package app.profile.action

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity

internal class NotificationSettingsClickListener(private val activity: ProfileActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        val notificationSettingsActivity = Intent(activity, NotificationSettingsActivity::class.java)
        // Each open from here passes OPEN_SYSTEM_SETTINGS as false.
        notificationSettingsActivity.putExtra("OPEN_SYSTEM_SETTINGS", false)
        activity.startActivity(notificationSettingsActivity)
        // This must follow startActivity so the slide animations apply to this launch instead of
        // the default transition.
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left
        )
    }
}
