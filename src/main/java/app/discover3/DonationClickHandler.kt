/*
 * Click handler that opens the donation screen for a DonationView's current bucket, passing
 * bucket.donation as the "donation" extra with a right-to-left slide. The activity resolved from
 * the view's context must be a BaseActivity, or the cast throws.
 */
package app.discover3

import android.content.Intent
import android.view.View
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.activities.donations.DonationActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager

class DonationClickHandler(private val donationView: DonationView) : (View) -> Unit {

    override fun invoke(view: View) {
        val activity = FragmentComponentManager.findActivity(donationView.context) as BaseActivity
        val intent = Intent(activity, DonationActivity::class.java)
        intent.putExtra("donation", donationView.bucket.donation)
        activity.startActivity(intent)
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }

}
