/*
 * Opens SignUpOptionsActivity from the landing fragment's activity and replaces the default
 * transition with a right-to-left slide. requireActivity throws IllegalStateException if the
 * fragment is not attached when this is invoked.
 */
package app.hilt.base

import android.content.Intent

import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity

class SignUpNavigation(private val landingFragment: LandingFragment) : () -> Unit {
    override fun invoke() {
        landingFragment.requireActivity().let { activity ->
            Intent(activity, SignUpOptionsActivity::class.java).let { signUpIntent ->
                activity.startActivity(signUpIntent)
            }
            activity.overridePendingTransition(
                R.anim.slide_in_from_right_to_left,
                R.anim.slide_out_from_right_to_left
            )
        }
    }
}
