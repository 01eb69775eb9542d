/*
 * Leaves checkout for the main screen. It starts MainActivity with the DISCOVER destination and
 * the NONE launch action, plays a right-to-left slide, then finishes this activity and the ones
 * below it in the task that share its affinity.
 */
package app.checkout

import android.content.Intent
import android.os.Parcelable
import app.auth2.MainNavigator
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity

/**
 * Opens the discover tab of the main screen and finishes the current activities.
 */
internal class NavigateToMainLambda(
        val fragment: EmbeddedCheckoutFragment
) : () -> Unit {

    override fun invoke() {
        with(fragment.requireActivity()) {
            val action = MainNavigator.LaunchAction.NONE
            val destination = MainNavigator.Destination.DISCOVER
            // FILTER and TOKEN are put as typed nulls. The casts pick the Parcelable and String
            // overloads of putExtra, which a bare null could not resolve.
            val intent = Intent(this, MainActivity::class.java)
                    .putExtra("DESTINATION", destination)
                    .putExtra("ACTION", action)
                    .putExtra("FILTER", null as Parcelable?)
                    .putExtra("TOKEN", null as String?)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left)
            // finishAffinity runs after startActivity, so MainActivity has already been requested
            // when the checkout stack closes.
            finishAffinity()
        }
    }

}
