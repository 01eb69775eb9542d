/*
 * Click handler that opens the tracking consent screen for a result, with a right-to-left slide.
 */
package privacy

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity

class TrackingConsentClick(private val activity: PrivacyActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val intent = Intent(activity, TrackingConsentActivity::class.java)
        // The extra marks this launch as not coming from app start, and request code 1100 lets the
        // privacy screen match the returning result.
        intent.putExtra("IS_FROM_APP_START", false)
        activity.startActivityForResult(intent, 1100)
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }
}
