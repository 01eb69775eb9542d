/*
 * Drives OnboardingActivity's ViewPager2 with its next, back and got-it buttons, reading the
 * pager's current index after each step. It then checks that SignUpOptionsActivity is the next
 * activity and that onboarding finishes itself. Every click goes through one helper that drains
 * the main looper, so each page change has settled before the index is read.
 */
package com.app.tgtg.activities.access.onboarding

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.user.assertSeen
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The onboarding pager's four pages with next and back; the last page's button leads a new user to sign-up. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Test
    fun pagingThroughOnboardingLeadsToSignUp() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.onboardingViewPager)
        // Idling the main looper after each click lets the page change posted by the click finish;
        // without it currentItem could still show the previous page.
        val click = { id: Int -> activity.findViewById<View>(id).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle() }

        assertSeen(activity.findViewById(R.id.btnNext), activity.getString(R.string.onboarding_next_button))
        // Starting on page 0, three clicks on next reach index 3, the last of the four pages.
        repeat(3) { click(R.id.btnNext) }
        assertEquals(3, pager.currentItem)
        // One step back from index 3 gives 2, which shows that back moves a single page rather
        // than to the start.
        click(R.id.btnBack)
        assertEquals(2, pager.currentItem)
        // Moving forward again returns to index 3, the only page expected to show the got-it
        // button.
        click(R.id.btnNext)
        assertSeen(activity.findViewById(R.id.btnGotIt), activity.getString(R.string.onboarding_got_it_button))
        click(R.id.btnGotIt)

        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The !! makes a missing intent throw here, because the got-it tap must always start the
        // next screen.
        assertEquals(SignUpOptionsActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
