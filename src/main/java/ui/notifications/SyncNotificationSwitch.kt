package ui.notifications

import android.widget.Switch
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity

/**
 * Copies the push permission state into the switch only while isReady is true; the other two
 * extensions clear that flag.
 */
fun NotificationSettingsActivity.syncSwitchWithMarketingNotifications() {
    if(isReady)
        binding.pushSwitch.isChecked = viewModel.isPushPermissionEnabled(this)
}
