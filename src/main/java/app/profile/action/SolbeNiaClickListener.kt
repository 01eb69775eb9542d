/*
 * Opens SolbeNiaActivity from the profile activity with SHOW_UNLOCK_SUCCESS set to false, then
 * plays a slide-in transition.
 */
package app.profile.action

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity

internal class SolbeNiaClickListener(private val activity: ProfileActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        val maintenanceActivity = Intent(activity, SolbeNiaActivity::class.java)
        maintenanceActivity.putExtra("SHOW_UNLOCK_SUCCESS", false)
        activity.startActivity(maintenanceActivity)
        // This is called right after startActivity so the slide animations replace the default
        // transition for this launch.
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left
        )
    }
}
