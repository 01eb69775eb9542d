/*
 * Leaves checkout for the main screen's Discover destination, with no launch action, filter or
 * token. It then closes every activity in the task affinity, so going back does not return to
 * checkout.
 */
package app.checkout

import android.content.Intent
import android.os.Parcelable
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import app.auth2.MainNavigator

internal class OpenDiscoverAction(
    private val fragment: CheckoutFragment
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.requireActivity()
        val intent = Intent(activity, MainActivity::class.java)
            .putExtra("DESTINATION", MainNavigator.Destination.DISCOVER)
            .putExtra("ACTION", MainNavigator.LaunchAction.NONE)
            .putExtra("FILTER", null as Parcelable?)
            .putExtra("TOKEN", null as String?)
        activity.startActivity(intent)
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
        activity.finishAffinity()
    }
}
