/*
 * A view click handler that passes the privacy screen and the SEND_DATA tag to
 * PrivacyActivity.startAlviZa.
 */
package privacy

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity

class SendDataClick(private val activity: PrivacyActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        PrivacyActivity.startAlviZa(activity, "SEND_DATA")
    }
}
