package com.app.tgtg.activities.filter

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import app.database.SearchFilterManager
import app.database.UserSession
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.signedInBackend
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J22: categories and "hide sold out" chosen on FilterActivity become the browse filter, kept per user. */
@RunWith(RobolectricTestRunner::class)
class FilterTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun doneSavesTheChosenFilter() {
        val activity = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        activity.findViewById<LinearLayout>(R.id.categoryContent).getChildAt(1).performClick()   // meals
        activity.findViewById<AppCompatCheckBox>(R.id.cbHideSoldOut).performClick()
        activity.findViewById<Button>(R.id.btnPositive).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val filter = SearchFilterManager.getFilters()
        assertEquals("[MEAL]", filter.categories.toString())
        assertTrue(filter.showOnlyAvailable)
        val userId = UserSession.instance.user.userId
        assertEquals("MEAL", AppSettings2.usersettings.getString(userId + "_item_categories", null))
        assertTrue(AppSettings2.usersettings.getBoolean(userId + "availablePurchases", false))
    }
}
