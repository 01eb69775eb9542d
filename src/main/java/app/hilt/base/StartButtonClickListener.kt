/*
 * The landing start button tracks the tap as a start (true), then calls openSignUp.
 * HaveAccountClickListener calls the same function.
 */
package app.hilt.base

import android.view.View
import app.analytics3.ItemActionHelper
import app.settings.AppSettings

/**
 * The landing screen's "start" (sign up) button: records the tap, then opens the sign-up options,
 * after the tracking consent sheet when that consent was not yet answered.
 */
class StartButtonClickListener(private val fragment: LandingFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.trackLandingButton(true)
        openSignUp(fragment)
    }

    companion object {
        fun openSignUp(fragment: LandingFragment) {
            // If the tracking consent has already been saved, sign-up opens at once. Otherwise the
            // consent sheet is shown first and is given SignUpNavigation as the step to run next,
            // along with the fragment's fromDeepLink flag.
            if (AppSettings.getTrackingSettings().isTrackingSettingsSaved) {
                SignUpNavigation(fragment).invoke()
            } else {
                ItemActionHelper.showCookies(
                    fragment.parentFragmentManager,
                    fragment.fromDeepLink,
                    false,
                    SignUpNavigation(fragment)
                )
            }
        }
    }
}
