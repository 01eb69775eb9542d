/*
 * Chooses meals, hide sold out and vegetarian on FilterActivity and checks that
 * SearchFilterManager and the per-user settings keys hold them. MainActivity then opens on BROWSE
 * at a set location and radius. The browse list tab must show the meals chip and the no-results
 * state with its action. Last, the search chip expands into a field with its hint and shows a
 * clear button once text is typed. Both waits idle the main looper in 50 ms steps, because the
 * chips and the list fill asynchronously.
 */
package com.app.tgtg.activities.filter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.auth2.MainNavigator
import app.browse.BrowseFragment
import app.browse.filter.SearchFilterView
import app.database.SearchFilterManager
import app.database.UserSession
import app.model.filter.FoodCategory
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Categories and "hide sold out" chosen on FilterActivity become the browse filter, kept per user; the browse tab
 * shows the chosen category as a chip and, with nothing near that matches, its empty state.
 */
@RunWith(RobolectricTestRunner::class)
class FilterTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun doneSavesTheChosenFilter() {
        val activity = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        assertSeen(activity.findViewById(R.id.closeButton))
        assertSeen(activity.findViewById(R.id.filterTitle), activity.getString(R.string.browse_filter_button))
        assertSeen(activity.findViewById(R.id.collectionTimeFrame), activity.getString(R.string.filter_item_title_collection_time))
        assertSeen(activity.findViewById(R.id.collectionTime), activity.getString(R.string.filter_collection_time_default))
        val meals = activity.getString(FoodCategory.MEAL.nameResId)
        // Child 1 of the category row is taken to be meals, and the title check right after
        // confirms it.
        val mealsToggle = activity.findViewById<LinearLayout>(R.id.categoryContent).getChildAt(1)
        assertSeen(mealsToggle.findViewById(R.id.title), meals)
        mealsToggle.performClick()
        val hideSoldOut = activity.findViewById<AppCompatCheckBox>(R.id.cbHideSoldOut)
        assertSeen(hideSoldOut, activity.getString(R.string.filter_item_title_hide_sold_out))
        hideSoldOut.performClick()
        val diets = activity.findViewById<LinearLayout>(R.id.dietPreferenceContent)
        val vegetarian = diets.getChildAt(1)
        val vegetarianTitle = vegetarian.findViewById<TextView>(R.id.title)
        assertSeen(vegetarianTitle, activity.getString(R.string.generic_preference_vegetarian))
        assertTrue(vegetarianTitle.width >= diets.width / diets.childCount)   // its share of the row, not the radio button's width
        vegetarian.performClick()
        val done = activity.findViewById<Button>(R.id.btnPositive)
        assertSeen(done, activity.getString(R.string.filter_done_button))
        done.performClick()

        // Done returns RESULT_OK and has already saved the filter, so it can be read straight from
        // SearchFilterManager.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val filter = SearchFilterManager.getFilters()
        // The categories and preferences are compared through their toString, so exactly one entry
        // each is expected.
        assertEquals("[MEAL]", filter.categories.toString())
        assertTrue(filter.showOnlyAvailable)
        assertEquals("[VEGETARIAN]", filter.preferences.toString())
        val userId = UserSession.instance.user.userId
        // The keys are prefixed with the user's id, which is what keeps the filter per user; the
        // key names are used as they stand.
        assertEquals("MEAL", AppSettings2.usersettings.getString(userId + "_item_categories", null))
        assertTrue(AppSettings2.usersettings.getBoolean(userId + "availablePurchases", false))

        // Browsing near the Dam, where only bakeries sell: the meals chip, and the empty state's way out.
        AppSettings2.setLocation(52.3731, 4.8926)
        // With a 1.0 radius around the set location the meals filter is expected to find nothing,
        // which brings up the empty state.
        AppSettings2.setLocation("Selected location")
        AppSettings2.setRadius(1.0)
        val tab = Intent(activity, MainActivity::class.java).putExtra("DESTINATION", MainNavigator.Destination.BROWSE)
        val main = Robolectric.buildActivity(MainActivity::class.java, tab).setup().get()
        val chips = main.findViewById<RecyclerView>(R.id.filterList)
        idleUntil { main.supportFragmentManager.fragments.any { it is BrowseFragment } }
        val browse = main.supportFragmentManager.fragments.filterIsInstance<BrowseFragment>().single()
        browse.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()   // the list
        // Item 0 of the pager adapter is the list fragment selected just above.
        val list = browse.viewPagerAdapter.getItem(0)
        // Each pass idles 50 ms, then needs both the meals chip and a shown error action, since
        // the chips and the list load separately.
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            chips.children.any { it.findViewById<TextView>(R.id.label)?.text?.toString() == meals } && list.view?.findViewById<View>(R.id.errorActionBtn)?.isShown == true
        }
        assertSeen(chips.children.first { it.findViewById<TextView>(R.id.label)?.text?.toString() == meals }.findViewById(R.id.label), meals)
        assertSeen(list.requireView().findViewById(R.id.errorTitle), main.getString(R.string.browse_list_error_no_results_filter_title))
        assertSeen(list.requireView().findViewById(R.id.errorActionBtn), main.getString(R.string.browse_list_error_no_results_filter_action_text))

        // The search chip shows its mark; tapped, it opens the field with its hint, and typed text can be cleared.
        val search = chips.children.filterIsInstance<SearchFilterView>().single()
        // The search chip is checked collapsed first, and after the click the test waits for an
        // expanded one whose field has a width.
        assertSeen(search.findViewById(R.id.searchIcon))
        search.performClick()
        // The expansion is animated, so a laid-out field (width above zero) is the signal that it
        // has finished.
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            chips.children.filterIsInstance<SearchFilterView>().any { it.expanded && it.findViewById<View>(R.id.searchText).width > 0 }
        }
        // single fails if no search chip is expanded, or more than one.
        val open = chips.children.filterIsInstance<SearchFilterView>().single { it.expanded }
        val field = open.findViewById<EditText>(R.id.searchText)
        assertSeen(field, "")
        assertEquals(main.getString(R.string.browse_search_hint), field.hint.toString())
        assertSeen(open.findViewById(R.id.closeIcon))
        // getGlobalVisibleRect returns false when nothing of the icon is visible, and a clipped
        // icon gives a rectangle narrower than its width.
        assertTrue(android.graphics.Rect().let { open.findViewById<View>(R.id.closeIcon).getGlobalVisibleRect(it) && it.width() == open.findViewById<View>(R.id.closeIcon).width })   // whole on screen
        field.setText("bread")
        // After typing, the looper runs 50 ms so that the clear button can appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertSeen(open.findViewById(R.id.clearSearchButton))
    }
}
