/*
 * Handles the Facebook sign-up button through checks taken in order. With no network it shows a
 * short error toast. With the app setting enabled it tracks the click directly. Otherwise it opens
 * the cookie prompt with a FacebookSignInAction to run afterwards.
 */
package app.listeners

import android.view.View
import android.widget.Toast
import app.auth2.isNetworkConnected
import app.database.UserSession
import app.analytics3.ItemActionHelper
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity

class FacebookClickHandler(private val activity: SignUpOptionsActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        when {
            // Checked first, so nothing is tracked and no cookie prompt opens while offline.
            !isNetworkConnected(activity) ->
                Toast.makeText(
                    activity,
                    activity.resources.getText(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
                    Toast.LENGTH_SHORT
                ).show()

            SignUpOptionsActivity.isAppSettingEnabled(activity) ->
                activity.viewModel.trackSignUpClick("Facebook")

            else ->
                ItemActionHelper.showCookies(
                    activity.supportFragmentManager,
                    activity.fromDeepLink,
                    UserSession.instance.isLoggedIn(),
                    FacebookSignInAction(activity)
                )
        }
    }
}
