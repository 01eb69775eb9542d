/*
 * Drives the how-it-works screen in Robolectric as it appears right after sign-up. It checks the
 * toolbar title, the first step and the primary button text, then checks that the button starts
 * the location picker in onboarding mode and finishes the screen. The backend is created per test
 * instance and handed to the SignOutAfter rule, so each test ends signed out.
 */
package com.app.tgtg.activities.howdoesitwork

import android.content.Intent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** After sign-up, "how it works" goes on to the location picker (no device location yet) and leaves itself. */
@RunWith(RobolectricTestRunner::class)
class HowDoesItWorkTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun afterSignUpThePrimaryButtonOpensTheLocationPicker() {
        // The launch intent carries IS_FROM_SIGN_UP set to true, which is the case this test
        // covers; setup() then takes the activity through create, start and resume before anything
        // is read.
        val intent = Intent(RuntimeEnvironment.getApplication(), HowDoesItWorkActivity::class.java).putExtra("IS_FROM_SIGN_UP", true)
        val activity = Robolectric.buildActivity(HowDoesItWorkActivity::class.java, intent).setup().get()

        assertSeen(activity.findViewById<TextView>(R.id.toolbarTitle), activity.getString(R.string.how_does_it_work_after_signup_title))
        assertSeen(activity.findViewById<LinearLayout>(R.id.firstStepView).getChildAt(0), activity.getString(R.string.onboarding_explore_title))
        val next = activity.findViewById<Button>(R.id.btnPositive)
        assertSeen(next, activity.getString(R.string.how_does_it_work_primary_action_after_signup))
        next.performClick()

        // nextStartedActivity returns the intent recorded by the click above, so the click must
        // come first; the !! on component fails the test if the picker was started without an
        // explicit class.
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(LocationPickerActivityNew::class.java.name, picker.component!!.className)
        assertTrue(picker.getBooleanExtra("IS_ONBOARDING", false))
        assertTrue(activity.isFinishing)
    }
}
