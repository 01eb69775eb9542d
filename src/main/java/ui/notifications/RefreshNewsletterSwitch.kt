/*
 * Clears isReady and sets the push switch from the view model's permission check.
 */
package ui.notifications

import android.widget.Switch
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity

fun NotificationSettingsActivity.refreshSwitchWithMarketingNotifications() {
    isReady = false
    binding.pushSwitch.isChecked = viewModel.isPushPermissionEnabled(this)
}
