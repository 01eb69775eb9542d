/*
 * Moves the onboarding pager back one page, with a smooth scroll, when the system back is pressed.
 */
package app.onboarding

import androidx.activity.OnBackPressedCallback

class OnboardingBackCallback(
    private val fragment: OnboardingFragment,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // The callback stays enabled, so on the first page the press is consumed and nothing
        // happens.
        if (fragment.binding!!.onboardingViewPager.currentItem == 0) return
        val pager = fragment.binding!!.onboardingViewPager
        pager.setCurrentItem(pager.currentItem - 1, true)
    }
}
