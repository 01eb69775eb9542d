/*
 * Builds LandingActivity through its full Robolectric lifecycle, clicks the start button and reads
 * the next activity intent that the shadow application recorded, expecting it to name
 * SignUpOptionsActivity.
 */
package com.app.tgtg.activities.access.landing

import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The landing screen's "Start" leads to the sign-up options (consent already answered). */
@RunWith(RobolectricTestRunner::class)
class LandingTest {
    @Test
    fun startLeadsToSignUp() {
        val activity = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnStart).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The safe calls make a missing intent fail as an unequal null rather than as a
        // NullPointerException, so the failure shows which screen was expected.
        assertEquals(SignUpOptionsActivity::class.java.name, next?.component?.className)
    }
}
