/*
 * Opens the Discover tab of MainActivity with no launch action, filter or token. It slides in from
 * the right, then finishAffinity closes this activity and the activities below it in the task that
 * share its affinity.
 */
package app.orderlist2

import android.content.Intent
import android.os.Parcelable
import app.auth2.MainNavigator
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity

class OpenHomeAction(private val activity : OrderListActivity) : () -> Unit {
    override fun invoke() {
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
