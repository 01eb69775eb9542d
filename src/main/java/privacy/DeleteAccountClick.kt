/*
 * A view click handler that passes the privacy screen and the DELETE_ACCOUNT tag to
 * PrivacyActivity.startAlviZa.
 */
package privacy

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity

class DeleteAccountClick(private val activity: PrivacyActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        PrivacyActivity.startAlviZa(activity, "DELETE_ACCOUNT")
    }
}
