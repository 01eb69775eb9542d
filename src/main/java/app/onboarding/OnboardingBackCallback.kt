package app.onboarding

import androidx.activity.OnBackPressedCallback
import app.auth2.goToPreviousPage

/**
 * Enabled from creation, so it consumes every back press while registered, even on the first page.
 */
class OnboardingBackCallback(
    private val fragment: OnboardingFragment,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // On the first page the press is swallowed and nothing happens; otherwise the pager steps
        // back one page.
        if (fragment.binding!!.rangeFillPaint.currentItem == 0) return
        goToPreviousPage(fragment.binding!!.rangeFillPaint)
    }
}
