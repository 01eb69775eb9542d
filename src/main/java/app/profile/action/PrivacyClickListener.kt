/*
 * Opens the privacy screen for a result, with a slide-in transition.
 */
package app.profile.action

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity

internal class PrivacyClickListener(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // The activity's result handling sees request code 2 when the privacy screen returns.
        activity.startActivityForResult(
            Intent(activity, PrivacyActivity::class.java), 2
        )
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
