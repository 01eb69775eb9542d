/*
 * Opens this app's page in the system notification settings and first clears isReady, so that
 * syncSwitchWithMarketingNotifications skips its update.
 */
package ui.notifications

import android.content.Intent
import android.os.Build
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity

fun NotificationSettingsActivity.openSystemNotificationSettings() {
    isReady = false
    val intent = Intent()
    // Above API 25, the package goes in the standard extra; older versions get it through
    // app_package together with the app uid.
    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
    } else {
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", packageName)
        intent.putExtra("app_uid", applicationInfo.uid)
    }
    startActivity(intent)
}
