/*
 * Lets the user edit a search filter on a screen and then either keep or discard the changes.
 * onCreate builds the category and diet toggle views and the collection-time row from the view
 * model's working copy of the filter, then gives each click handler from filter.ui this activity.
 * The view model's LiveData and the click handlers change that copy, and the update methods redraw
 * the views from it. finishWithResult(true) writes the copy back through SearchFilterManager and
 * returns RESULT_OK. Closing or pressing back returns RESULT_CANCELED without saving.
 */
package com.app.tgtg.activities.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckBox
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import app.database.SearchFilterManager
import app.dispatch.DispatchConsumer
import extensions.setOnClickActionAnalyticsAndHapticFeedback
import filter.ui.CategoryItemClick
import filter.ui.CategoryItemSelect
import filter.ui.CategoryItemTap
import filter.ui.CategoryItemToggle
import filter.ui.CategoryItemView
import filter.ui.ClearCategoriesClick
import filter.ui.ClearDietPreference
import filter.ui.DietPreferenceItemView
import filter.ui.FilterViewModel
import filter.ui.OpenCollectionTimeSheet
import filter.ui.ResetCollectionTime
import filter.ui.SelectVegan
import filter.ui.SelectVegetarian
import app.model.filter.DietaryPreference
import app.model.filter.FoodCategory
import app.model.filter.ItemFilter

class FilterActivity : BaseActivity() {

    companion object {
        /** Zero, meaning no flags. */
        const val DEFAULT_FLAGS = 0
    }

    /**
     * The view model is scoped to this activity and outlives configuration changes, so edits in
     * progress survive recreation.
     */
    private val vm by viewModels<FilterViewModel>()

    /** The screen's view model, as the click handlers in filter.ui reach it. */
    val viewModel: FilterViewModel get() = vm

    /**
     * Set only in onCreate; updateCategoryToggles and updateDietToggles read these lateinit
     * fields, so calling them before onCreate builds the views throws.
     */
    private lateinit var showAllToggle: CategoryItemView
    private lateinit var mealsToggle: CategoryItemView
    private lateinit var breadToggle: CategoryItemView
    private lateinit var groceriesToggle: CategoryItemView
    private lateinit var otherToggle: CategoryItemView

    private lateinit var noPreferenceToggle: DietPreferenceItemView
    private lateinit var vegetarianToggle: DietPreferenceItemView
    private lateinit var veganToggle: DietPreferenceItemView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.filter_view)
        with(vm) {
            // The flag is kept in the view model, so a recreated activity keeps the user's unsaved
            // edits instead of reloading the stored filter.
            if (!filterStateCopied) {
                // Later edits change this result of copy(); the stored filter is replaced only
                // through setFilters when the user taps Done.
                filterState = SearchFilterManager.getFilters().copy()
                filterStateCopied = true
            }
            // This runs before the checkbox listener is attached, so setting the box here does not
            // write back into filterState.
            updateHideSoldOut(filterState)

            // hide sold out button
            findViewById<AppCompatCheckBox>(R.id.cbHideSoldOut).setOnCheckedChangeListener {
                    // The listener writes straight into the view model's filterState, with no
                    // LiveData involved.
                    _, isChecked -> vm.filterState.showOnlyAvailable = isChecked
            }

            // category
            showAllToggle = CategoryItemView(
                this@FilterActivity,
                FoodCategory.SHOW_ALL,
                -1,
                filterState.categories.isEmpty()
            ).apply {
                // Passes -1 for the icon; it starts checked only when no category is selected.
                setOnClickActionAnalyticsAndHapticFeedback(ClearCategoriesClick(this@FilterActivity))
            }

            // Each category toggle starts checked if filterState.categories contains it;
            // updateCategoryToggles recomputes the same expressions, so the two must change
            // together.
            mealsToggle = CategoryItemView(
                this@FilterActivity,
                FoodCategory.MEAL,
                R.drawable.ic_filter_meals,
                filterState.categories.contains(FoodCategory.MEAL)
            ).apply {
                setOnClickActionAnalyticsAndHapticFeedback(CategoryItemClick(this@FilterActivity))
            }
            breadToggle =
                CategoryItemView(
                    this@FilterActivity,
                    FoodCategory.BAKED_GOODS,
                    R.drawable.ic_filter_croissant,
                    filterState.categories.contains(FoodCategory.BAKED_GOODS)
                ).apply {
                    setOnClickActionAnalyticsAndHapticFeedback(CategoryItemSelect(this@FilterActivity))
                }

            groceriesToggle =
                CategoryItemView(
                    this@FilterActivity,
                    FoodCategory.GROCERIES,
                    R.drawable.ic_filter_groceries,
                    filterState.categories.contains(FoodCategory.GROCERIES)
                ).apply {
                    setOnClickActionAnalyticsAndHapticFeedback(CategoryItemToggle(this@FilterActivity))
                }
            otherToggle =
                CategoryItemView(
                    this@FilterActivity,
                    FoodCategory.OTHER,
                    R.drawable.ic_filter_other,
                    filterState.categories.contains(FoodCategory.OTHER)
                ).apply {
                    setOnClickActionAnalyticsAndHapticFeedback(CategoryItemTap(this@FilterActivity))
                }
            // The order of addView calls sets the order of the rows on screen.
            findViewById<LinearLayout>(R.id.categoryContent).apply {
                addView(showAllToggle)
                addView(mealsToggle)
                addView(breadToggle)
                addView(groceriesToggle)
                addView(otherToggle)
            }

            // diet preference
            noPreferenceToggle = DietPreferenceItemView(
                this@FilterActivity,
                R.string.filter_item_diet_preferences_default,
                -1,
                !filterState.preferences.contains(DietaryPreference.VEGETARIAN) && !filterState.preferences.contains(DietaryPreference.VEGAN)
            ).apply {
                // Starts checked only when neither VEGETARIAN nor VEGAN is present, the same rule
                // updateDietToggles applies.
                setOnClickActionAnalyticsAndHapticFeedback(ClearDietPreference(this@FilterActivity))
            }
            vegetarianToggle = DietPreferenceItemView(
                this@FilterActivity,
                R.string.generic_preference_vegetarian,
                R.drawable.ic_filter_vegetarian,
                filterState.preferences.contains(DietaryPreference.VEGETARIAN)
            ).apply {
                setOnClickActionAnalyticsAndHapticFeedback(SelectVegetarian(this@FilterActivity))
            }
            veganToggle =
                DietPreferenceItemView(
                    this@FilterActivity,
                    R.string.generic_preference_vegan,
                    R.drawable.ic_filter_vegan,
                    filterState.preferences.contains(DietaryPreference.VEGAN)
                ).apply {
                    setOnClickActionAnalyticsAndHapticFeedback(SelectVegan(this@FilterActivity))
                }
            findViewById<LinearLayout>(R.id.dietPreferenceContent).apply {
                addView(noPreferenceToggle)
                addView(vegetarianToggle)
                addView(veganToggle)
            }

            // collection time
            updateCollectionTime(filterState)
            findViewById<TextView>(R.id.collectionTimeFrame)
                .setOnClickActionAnalyticsAndHapticFeedback(OpenCollectionTimeSheet(this@FilterActivity))
            findViewById<ImageView>(R.id.clearCollectionTime)
                .setOnClickActionAnalyticsAndHapticFeedback(ResetCollectionTime(this@FilterActivity))

            // observers
            stateLiveData.value.observe(this@FilterActivity) { updateHideSoldOut(it) }
            // Each observer is registered on the LiveData held by .value at this moment and is
            // tied to this activity's lifecycle.
            categoriesLiveData.value.observe(this@FilterActivity) { updateCategoryToggles(it) }
            dietLiveData.value.observe(this@FilterActivity) { updateDietToggles(it) }
            timeIntervalLiveData.value.observe(this@FilterActivity) { updateCollectionTime(it) }

            // The subscription is handed to addDisposable so it is tracked along with the
            // activity's other disposables.
            val observer = marginEmmitter.subscribe(DispatchConsumer(this@FilterActivity, 2))
            addDisposable(observer)

            // done button
            findViewById<Button>(R.id.btnPositive).apply {
                setOnClickActionAnalyticsAndHapticFeedback {
                    // Done saves the working filter and closes with RESULT_OK.
                    finishWithResult(true)
                }
            }

            // clear button
            findViewById<TextView>(R.id.clearButton).apply {
                setOnClickActionAnalyticsAndHapticFeedback {
                    // Clear swaps in a fresh ItemFilter and refreshes every view by hand. It
                    // neither saves nor closes, so Done is still needed to keep the reset.
                    filterState = ItemFilter()
                    updateHideSoldOut(filterState)
                    updateCategoryToggles(filterState)
                    updateDietToggles(filterState)
                    updateCollectionTime(filterState)
                }
            }

            // close button
            findViewById<ImageButton>(R.id.closeButton)
                .setOnClickActionAnalyticsAndHapticFeedback {
                    // Close discards the edits, and the stored filter stays as it was.
                    finishWithResult(false)
                }

            // Records one screen view per onCreate, which includes recreations.
            AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_FILTER)
        }
    }

    /**
     * Toggles membership of the tapped category. For example, with categories {MEAL}, tapping MEAL
     * removes it and leaves the set empty, so the refresh then checks the show-all toggle.
     */
    fun onCategorySelected(item: CategoryItemView) {
        if (vm.filterState.categories.contains(item.category)) {
            vm.filterState.categories.remove(item.category)
        } else {
            vm.filterState.categories.add(item.category)
        }
        updateCategoryToggles(vm.filterState)
    }

    /**
     * Keeps at most one preference by clearing the set before adding. For example, {VEGETARIAN}
     * plus VEGAN gives {VEGAN}, while null leaves the set empty and checks the no-preference
     * toggle.
     */
    fun onDietPreferenceSelected(preference: DietaryPreference?) {
        vm.filterState.preferences.clear()
        if (preference != null) {
            vm.filterState.preferences.add(preference)
        }
        updateDietToggles(vm.filterState)
    }

    /**
     * The returned intent carries no extras; the caller learns only OK or CANCELED and must read
     * saved filters from SearchFilterManager.
     */
    private fun finishWithResult(result: Boolean) {
        val intent = Intent()
        if (result) {
            with(SearchFilterManager) {
                setFilters(vm.filterState) // update model
            }
            setResult(Activity.RESULT_OK, intent)
        } else {
            setResult(Activity.RESULT_CANCELED, intent)
        }
        finish()
        // Runs after finish() so the closing animation applies to this activity's exit.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top_to_bottom)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Sends back presses through the same cancel path as the close button.
        finishWithResult(false)
    }

    /**
     * Recomputes every category toggle from the given filter; show-all is checked exactly when the
     * category set is empty.
     */
    fun updateCategoryToggles(filter: ItemFilter) {
        showAllToggle.updateCheckedState(filter.categories.isEmpty())
        mealsToggle.updateCheckedState(filter.categories.contains(FoodCategory.MEAL))
        breadToggle.updateCheckedState(filter.categories.contains(FoodCategory.BAKED_GOODS))
        groceriesToggle.updateCheckedState(filter.categories.contains(FoodCategory.GROCERIES))
        otherToggle.updateCheckedState(filter.categories.contains(FoodCategory.OTHER))
    }

    /**
     * Both ends are turned into minutes since midnight. For example, 0:00 to 24:00 gives 0 and
     * 1440, so the default text shows and the clear icon is hidden. A range of 8:30 to 17:00 gives
     * 510 and 1020, so it is formatted in the device's 12- or 24-hour style and the clear icon is
     * shown.
     */
    fun updateCollectionTime(filter: ItemFilter) {
        // a range from 00:00 to 24:00 (in minutes) is the default, unrestricted collection time
        if (filter.startHour * 60 + filter.startMinute == 0 && filter.endHour * 60 + filter.endMinute == 1440) {
            findViewById<TextView>(R.id.collectionTime).text = resources.getString(R.string.filter_collection_time_default)
            findViewById<ImageView>(R.id.clearCollectionTime).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.collectionTime).text = filter.toTimeRange(
                DateFormat.is24HourFormat(this@FilterActivity)
            ).formatRange()
            findViewById<ImageView>(R.id.clearCollectionTime).visibility = View.VISIBLE
        }
    }

    /**
     * Applies the same checked-state rules as the initial construction in onCreate.
     */
    fun updateDietToggles(filter: ItemFilter) {
        noPreferenceToggle.updateCheckedState(
            !filter.preferences.contains(DietaryPreference.VEGETARIAN)
                    && !filter.preferences.contains(DietaryPreference.VEGAN)
        )
        vegetarianToggle.updateCheckedState(filter.preferences.contains(DietaryPreference.VEGETARIAN))
        veganToggle.updateCheckedState(filter.preferences.contains(DietaryPreference.VEGAN))
    }

    /**
     * Once the checkbox listener from onCreate is attached, setting isChecked here fires it, which
     * writes the same value back into filterState.
     */
    fun updateHideSoldOut(filter: ItemFilter) {
        findViewById<AppCompatCheckBox>(R.id.cbHideSoldOut)
            .isChecked = filter.showOnlyAvailable
    }
}
