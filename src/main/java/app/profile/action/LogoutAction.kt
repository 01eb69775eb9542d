package app.profile.action

import android.content.Intent
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.database.UserSession
import app.user.UserService
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlinx.coroutines.launch

internal class LogoutAction(private val activity: ProfileActivity) : () -> Unit {

    override fun invoke() {
        // The event is tracked before the session is cleared.
        AnalyticsManager.trackEvent(AnalyticsEvent.ACTION_LOG_OUT)

        val userService = UserService()

        // The two launches run independently and are not awaited, so the navigation below can
        // happen before clearing finishes. The session itself is cleared by logoutClearPreferences
        // once auth/v3/logout has gone out with the user's token.
        userService.launch { userService.logoutClearPreferences() }
        userService.launch { userService.clearLocalData(activity) }

        // Google sign-out happens only when a Google account is signed in.
        if (GoogleSignIn.getLastSignedInAccount(activity) != null) {
            GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        }

        val intent = Intent(activity, SignUpOptionsActivity::class.java)
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Back cannot return to
        // signed-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("unauthorized", false)
        intent.putExtra("deleted", false)
        // These extras tell the sign-up screen that this was a normal logout and not an
        // unauthorized or deleted account.
        intent.putExtra("fromLogout", true)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out)
        activity.finish()
    }
}
