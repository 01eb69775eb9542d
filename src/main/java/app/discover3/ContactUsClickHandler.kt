/*
 * Click handler that opens the contact-us screen for a discover card's order. It wraps the
 * holder's order in an OrderExtra under "entryData" and starts ContactUsActivity for a result with
 * request code 1000, from the activity resolved through the button's context, then plays a
 * right-to-left slide.
 */
package app.discover3

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import contact.OrderExtra
import dagger.hilt.android.internal.managers.FragmentComponentManager

class ContactUsClickHandler(private val button: Button, private val holder: DiscoverCardHolder) : (View) -> Unit {

    override fun invoke(view: View) {
        val activity = FragmentComponentManager.findActivity(button.context) as Activity
        // The order is read at click time, so a holder that has been rebound sends its current
        // order.
        val orderExtra = OrderExtra(holder.order)
        val intent = Intent(activity, ContactUsActivity::class.java)
        intent.putExtra("entryData", orderExtra)
        activity.startActivityForResult(intent, 1000)
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }
}
