/*
 * Click handler that logs a licenses-screen analytics event, then opens the open-source licenses
 * list with a custom title and a right-to-left slide transition.
 */
package privacy

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

class LicensesClick(private val activity: PrivacyActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_LICENSES)
        // The title is set statically before the start, so the launched screen shows it.
        OssLicensesMenuActivity.setActivityTitle(activity.resources.getString(R.string.more_stuff_menu_item_third_party))
        activity.startActivity(
            Intent(
                activity,
                OssLicensesMenuActivity::class.java
            )
        )
        // This is called straight after startActivity so that the slide animations apply to that
        // transition.
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }
}
