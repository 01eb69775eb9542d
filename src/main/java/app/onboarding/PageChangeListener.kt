/*
 * Shows, hides and fades the onboarding buttons when the pager selects a page, reading and writing
 * the fragment's binding and backAnimationPending.
 */
package app.onboarding

import androidx.viewpager2.widget.ViewPager2
import extensions.setVisible

class PageChangeListener(
    private val fragment: OnboardingFragment,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        when (position) {
            // Page 0 hides only Back and leaves Skip and Got-it as they were.
            0 -> {
                fragment.binding!!.btnBack.setVisible(false)
                fragment.backAnimationPending = true
            }
            1 -> {
                fragment.binding!!.btnSkip.setVisible(true)
                fragment.binding!!.btnBack.setVisible(true)
                fragment.binding!!.btnGotIt.setVisible(false)
                if (fragment.backAnimationPending) {
                    fragment.animateFadeIn(fragment.binding!!.btnBack)
                    fragment.backAnimationPending = false
                }
            }
            // Back is left as it was, so it stays visible from earlier pages; Got-it fades in on
            // every arrival.
            3 -> {
                fragment.binding!!.btnSkip.setVisible(false)
                fragment.binding!!.btnGotIt.setVisible(true)
                fragment.animateFadeIn(fragment.binding!!.btnGotIt)
            }
            else -> {
                // Page 2, and any index not matched above, lands here.
                fragment.binding!!.btnSkip.setVisible(true)
                fragment.binding!!.btnBack.setVisible(true)
                fragment.binding!!.btnGotIt.setVisible(false)
            }
        }
    }
}
