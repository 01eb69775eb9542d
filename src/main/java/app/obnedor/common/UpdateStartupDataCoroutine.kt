/*
 * Sends the startup data update with the current notifications-enabled flag and handles its
 * failure. An SSL error while retryOnSsl is true updates the security provider, then launches a
 * new attempt with retryOnSsl false, so a second SSL error ends there. A 401 signs the user out,
 * and any other error is swallowed.
 */
package app.obnedor.common

import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import app.database.UserSession
import com.app.tgtg.activities.SplashActivity
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import network.isHttpErrorWithCode
import javax.net.ssl.SSLException
import kotlinx.coroutines.launch

class UpdateStartupDataCoroutine(
    private val activity: SplashActivity,
    private val retryOnSsl: Boolean
) {

  suspend operator fun invoke() {
    try {
      activity.userService.updateStartupData(
          NotificationManagerCompat.from(activity).areNotificationsEnabled())
    } catch (e: Throwable) {
      if (e is SSLException && retryOnSsl) {
        // Update the security provider before retrying.
        try {
          // The retry below is launched whether this install succeeds or throws.
          ProviderInstaller.installIfNeeded(activity.applicationContext)
        } catch (error: GooglePlayServicesRepairableException) {
          // A repairable failure posts a system notification to the user.
          GoogleApiAvailability.getInstance().showErrorNotification(activity.applicationContext, error.connectionStatusCode)
        } catch (error: GooglePlayServicesNotAvailableException) {
          // An unavailable Play services is only reported in a toast.
          Toast.makeText(activity, GoogleApiAvailability.getInstance().getErrorString(error.errorCode), Toast.LENGTH_LONG).show()
        }
        // Retry the same call but only one time.
        activity.launch { UpdateStartupDataCoroutine(activity, false).invoke() }
      } else if (e.isHttpErrorWithCode(401)) {
        // An unauthorized startup call means the stored tokens are invalid, so sign out.
        UserSession.instance.logoutOnUnauthorized()
      }
    }
  }
}
