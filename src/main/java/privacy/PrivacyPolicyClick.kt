/*
 * Click handler that opens the privacy policy in a web view when the device is online, and
 * otherwise shows a short toast asking the user to try again later.
 */
package privacy

import android.view.View
import android.widget.Toast
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import app.database.UserSession
import app.auth2.isNetworkConnected
import app.analytics3.ItemActionHelper

class PrivacyPolicyClick(private val activity: PrivacyActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        if (activity.isNetworkConnected()) {
            // userSettings may be null, so privacyUrl can be null and is passed on as it is.
            val privacyUrl = UserSession.instance.userSettings?.privacyUrl
            ItemActionHelper.openWebView(
                activity,
                "privacy",
                privacyUrl,
                R.string.webview_privacy_title
            )
        } else {
            Toast.makeText(
                activity,
                activity.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
