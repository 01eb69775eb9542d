/*
 * Handles the Google sign-up button in two stages. It first checks Google Play services: fixable
 * states show the library's error dialog, and any other failure shows a long "not supported"
 * toast. Only when services report SUCCESS does the second stage run. That stage is the same
 * network, app-setting and cookie-prompt chain the Facebook handler uses, ending in a
 * GoogleSignInAction.
 */
package app.listeners

import android.view.View
import android.widget.Toast
import app.auth2.isNetworkConnected
import app.database.UserSession
import app.analytics3.ItemActionHelper
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GoogleClickHandler(private val activity: SignUpOptionsActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity)
        val availabilityResult = when (resultCode) {
            ConnectionResult.SUCCESS -> true
            // These four codes are the states the Play services library offers a dialog for.
            // Request code 0 is passed in.
            ConnectionResult.SERVICE_MISSING, ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, ConnectionResult.SERVICE_DISABLED, ConnectionResult.SERVICE_INVALID -> {
                val dialog = googleApiAvailability.getErrorDialog(activity, resultCode, 0)
                // getErrorDialog can return null, so the safe call skips showing anything in that
                // case.
                dialog?.show()
                false
            }

            else -> {
                Toast.makeText(
                    activity,
                    "This device is not supported", Toast.LENGTH_LONG
                ).show()
                false
            }
        }

        when {
            // Any Play services problem ends the flow here; the dialog or toast above is the only
            // feedback the user gets.
            !availabilityResult -> {} // Do nothing when Google service has an issue.

            !isNetworkConnected(activity) ->
                Toast.makeText(
                    activity,
                    activity.resources.getText(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
                    Toast.LENGTH_SHORT
                ).show()
            SignUpOptionsActivity.isAppSettingEnabled(activity) ->
                activity.viewModel.trackSignUpClick("Google")

            else ->
                ItemActionHelper.showCookies(
                    activity.supportFragmentManager,
                    activity.fromDeepLink,
                    UserSession.instance.isLoggedIn(),
                    GoogleSignInAction(activity)
                )
        }
    }
}
