/*
 * Handles the email sign-up button by choosing between two paths. When the app setting check
 * passes, the click is tracked at once.
 */
package app.listeners

import android.view.View
import app.database.UserSession
import app.analytics3.ItemActionHelper
import com.app.tgtg.activities.access.SignUpOptionsActivity

class EmailClickHandler(private val activity: SignUpOptionsActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        when {
            // Otherwise the cookie prompt opens first, holding an EmailSignInAction that tracks
            // the same click later.
            SignUpOptionsActivity.isAppSettingEnabled(activity) ->
                activity.viewModel.trackSignUpClick("Email")
            else ->
                ItemActionHelper.showCookies(
                    activity.supportFragmentManager,
                    activity.fromDeepLink,
                    UserSession.instance.isLoggedIn(),
                    EmailSignInAction(activity)
                )
        }
    }
}
