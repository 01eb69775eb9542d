package app.onboarding

import androidx.viewpager2.widget.ViewPager2
import extensions.setVisible

/**
 * Keeps button visibility in step with the pager's four pages.
 */
class PageChangeListener(
    private val fragment: OnboardingFragment,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        when (position) {
            // Leaving for the first page arms the fade, so returning to page 1 animates the button
            // back in.
            0 -> {
                fragment.binding!!.selectedDayStyle.setVisible(false)
                fragment.backAnimationPending = true
            }
            1 -> {
                fragment.binding!!.yearSelectedStyle.setVisible(true)
                fragment.binding!!.selectedDayStyle.setVisible(true)
                fragment.binding!!.todayDayStyle.setVisible(false)
                // The fade runs once per return from page 0; the flag is cleared so later visits
                // show it without animation.
                if (fragment.backAnimationPending) {
                    fragment.animateFadeIn(fragment.binding!!.selectedDayStyle)
                    fragment.backAnimationPending = false
                }
            }
            // Last page swaps the next button for the finish button and fades it in every time.
            3 -> {
                fragment.binding!!.yearSelectedStyle.setVisible(false)
                fragment.binding!!.todayDayStyle.setVisible(true)
                fragment.animateFadeIn(fragment.binding!!.todayDayStyle)
            }
            else -> {
                fragment.binding!!.yearSelectedStyle.setVisible(true)
                fragment.binding!!.selectedDayStyle.setVisible(true)
                fragment.binding!!.todayDayStyle.setVisible(false)
            }
        }
    }
}
