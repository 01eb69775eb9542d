/*
 * A function object that fits wherever a () -> Unit is expected, such as an error view's button,
 * and opens this app's page in the system settings.
 */
package app.bottomsheet

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.app.tgtg.customview.GenericErrorView

/** Opens this app's page in the system settings (to grant a denied permission). */
class OpenSettingsPositiveAction(private val view: GenericErrorView) : () -> Unit {
    override fun invoke() {
        val context = view.context
        // The "package" URI names this app so that settings opens its page; FLAG_ACTIVITY_NEW_TASK
        // lets the start work from a context that is not an activity.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
