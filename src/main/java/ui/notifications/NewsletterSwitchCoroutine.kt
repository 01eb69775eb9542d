/*
 * Saves the newsletter choice made with the settings switch and marks the re-opt-in email prompt
 * as seen for the current user. updateNewsLetterSettings runs only when the choice actually
 * changed, and the user is then stored through the repository.
 */
package ui.notifications

import androidx.lifecycle.lifecycleScope
import app.database.UserSession
import app.settings.AppSettings
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun updateNewsletterSwitch(activity: NotificationSettingsActivity, isChecked: Boolean) {
    activity.viewModel.run {
        AppSettings.usersettings.edit().putBoolean(UserSession.instance.user.userId + "_reOptInEmailSeen", true).apply()
        // This comparison must read the old value before setWantsNewsletter overwrites it;
        // otherwise it would never detect a change.
        if (userSession.user.wantsNewsletter() != isChecked) {
            updateNewsLetterSettings(isChecked)
        }
        userSession.user.setWantsNewsletter(isChecked)
        userRepository.updateUserData(userSession.user)
    }
}

/** Runs updateNewsletterSwitch in the activity's lifecycle scope, for the switch's listener. */
fun launchNewsletterSwitch(activity: NotificationSettingsActivity, isChecked: Boolean): Job =
    activity.lifecycleScope.launch { updateNewsletterSwitch(activity, isChecked) }
