package app.hilt.base

import android.view.View

/**
 * The landing screen's "I have an account" button: records the tap, then opens the sign-up
 * options (which also sign in), after the tracking consent sheet when needed.
 */
class HaveAccountClickListener(private val fragment: LandingFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.trackLandingButton(false)
        // It shares StartButtonClickListener's consent check, so both landing buttons reach
        // sign-up by the same path.
        StartButtonClickListener.openSignUp(fragment)
    }
}
