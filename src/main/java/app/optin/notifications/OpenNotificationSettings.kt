/*
 * Opens this app's notification settings page from the opt-in activity. Because the class is a
 * function value, callers run it by invoking it.
 */
package app.optin.notifications

import android.content.Intent
import android.provider.Settings
import com.app.tgtg.activities.optin.OptInActivity

/** Opens the system notification settings screen for this app. */
internal class OpenNotificationSettings(private val activity: OptInActivity) : () -> Unit {
    override fun invoke() {
        with(activity) {
            @Suppress("InlinedApi")
            Intent().run {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                // The package name is sent under both plain-string keys and the Settings constant,
                // along with the app uid.
                putExtra("app_package", packageName)
                putExtra("app_uid", applicationInfo.uid)
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                startActivity(this)
            }
        }
    }
}
