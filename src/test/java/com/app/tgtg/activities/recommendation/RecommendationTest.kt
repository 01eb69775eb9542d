/*
 * Runs RecommendationActivity against a signed-in backend. The first test switches recommendations
 * on, taps the first category, saves, and compares the preferences stored on the backend's user
 * record with the set read before the tap. The second starts the screen for a result from
 * Discover, saves with recommendations off, passes the result back by hand and checks the tooltip
 * on the main screen appears, then is gone after five seconds of looper time.
 */
package com.app.tgtg.activities.recommendation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.database.UserSession
import app.model.filter.FoodCategory
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.idleUntil
import app.user.openDiscoverAtDam
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.model.remote.UserItemPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Recommendations switched on with the "meals" choice flipped are saved for the user on the server. */
@RunWith(RobolectricTestRunner::class)
class RecommendationTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun savedPreferencesReachTheServer() {
        val activity = Robolectric.buildActivity(RecommendationActivity::class.java).setup().get()
        // Read before the tap so the expected set can be computed whichever state the meal choice
        // started in.
        val before = activity.viewModel.userItemPreferences.itemCategories.toSet()
        activity.binding.recommendationSwitch.isChecked = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))   // a frame lays out the choices it shows
        assertSeen(activity.binding.recommendationSwitch, activity.getString(R.string.account_details_menu_item_recommendations))
        // The first category row is taken as meals; its title is checked next.
        val meals = activity.binding.categoryContent.getChildAt(0)
        assertSeen(meals.findViewById<TextView>(R.id.title), activity.getString(FoodCategory.MEAL.nameResId))
        meals.performClick()
        assertSeen(activity.binding.clearButton, activity.getString(R.string.browse_filter_clear_all))
        assertSeen(activity.binding.btnPositive, activity.getString(R.string.edit_data_save_button))
        activity.binding.btnPositive.performClick()
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The stored preferences are read under the state lock and cast to UserItemPreferences.
        val saved = synchronized(backend.state) { backend.state.users[UserSession.instance.user.userId]!!.preferences } as UserItemPreferences
        assertTrue(saved.enabled)
        // The tap toggles MEAL: before {} gives {MEAL}, before {MEAL} gives {}.
        assertEquals(if ("MEAL" in before) before - "MEAL" else before + "MEAL", saved.itemCategories.toSet())
    }

    @Test
    fun backOnDiscoverWithoutRecommendationsTheMoreTabIsPointedOutForAWhile() {
        val main = openDiscoverAtDam().requireActivity()
        val ask = Intent(main, RecommendationActivity::class.java)
        // Robolectric records this start but does not launch the activity, so the screen is built
        // from the same intent below.
        main.startActivityForResult(ask, 656)
        val activity = Robolectric.buildActivity(RecommendationActivity::class.java, ask).setup().get()
        activity.binding.recommendationSwitch.isChecked = false
        activity.binding.btnPositive.performClick()
        idleUntil { activity.isFinishing }
        // The finished screen's result code and intent are handed to the main activity as the
        // answer to the request.
        shadowOf(main).receiveResult(ask, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        val tip = main.findViewById<View>(R.id.moreMenuRecommendationTooltip)
        assertTrue(tip.isShown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))   // it fades in, stays three seconds and fades out
        assertEquals(View.GONE, tip.visibility)
        UserSession.instance.getUserItemPreferences().enabled = true   // as for a new user, in the tests after this one
    }
}
