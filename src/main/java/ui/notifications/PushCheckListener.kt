/*
 * Bound to the push switch of the notification settings screen, it hands every toggle made by the
 * user to that screen, which opens the system settings.
 */
package ui.notifications

import android.widget.CompoundButton
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity

/**
 * The push switch follows the system permission: a change made by the user opens the system
 * notification settings, where it is really made; changes set by the screen itself are ignored.
 */
class PushCheckListener(private val activity: NotificationSettingsActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // isPressed tells a tap apart from a setChecked call made by code, so refreshing the
        // switch never reopens the settings.
        if (!buttonView.isPressed) return
        activity.openSystemNotificationSettings()
    }
}
