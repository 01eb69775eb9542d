/*
 * Shows the browse filters as a horizontal strip of chips built from the shared filters in
 * SearchFilterManager. populateItems rebuilds the whole list in a fixed order. The open-filter
 * button and the search field come first; unless searchOnly is set, these are followed by one chip
 * per active filter, "try" suggestions for filters not yet set, and a clear-all chip. The list is
 * then handed to the ItemListAdapter2. The host supplies onOpenFilter, onClearFilter and
 * onFilterChanged, while the chip and suggestion handlers write to SearchFilterManager themselves
 * and do not call populateItems.
 */
package com.app.tgtg.activities.main.fragments.browse.ui.filter

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.app.Activity
import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import app.browse3.ItemListAdapter2
import app.browse.filter.FilterAction
import app.browse.filter.FilterListLambda
import app.browse.filter.SearchFilterView
import app.model.filter.DietaryPreference
import app.model.filter.FoodCategory
import app.database.SearchFilterManager

class FilterListView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs, 0) {

    companion object {
        const val NO_SELECTION = 0

        /**
         * Logs a preview-click event whose Type property is the given value; each suggestion calls
         * it first.
         */
        private fun trackPreviewClick(value: String) {
            AnalyticsManager.trackEventWithValue(AnalyticsEvent.ACTION_FILTER_PREVIEW_CLICKED, "Type", value)
        }
    }

    /**
     * Replaced by a new list on every populateItems call.
     */
    var items = ArrayList<FilterAction>()

    /**
     * In this class only the search submit calls it, passing 0.
     */
    var onFilterChanged: ((Long) -> Unit)? = null
    var onOpenFilter: (() -> Unit)? = null
    var onClearFilter: (() -> Unit)? = null

    init {
        // The adapter receives a FilterListLambda built on this view, and rows run horizontally.
        adapter = ItemListAdapter2(FilterListLambda(this))
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * With searchOnly true the list holds just the open-filter button and the search field.
     */
    fun populateItems(searchOnly: Boolean) {
        items = arrayListOf<FilterAction>(
            FilterAction.OpenFilter {
                onOpenFilter?.invoke()
            }
        )

        // Handles taps on the search field. When the field is already expanded, the tap submits
        // the text; otherwise it switches the strip to search-only mode.
        val onSearch = { item: View ->
            if (item is SearchFilterView) {
                if (item.expanded) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    if (imm != null) {
                        // The keyboard is hidden only when the context is an Activity; with no
                        // focused view the token is null.
                        if (context is Activity) {
                            val view = (context as Activity).currentFocus
                            imm.hideSoftInputFromWindow(view?.windowToken, 0)
                        }
                    }

                    // Only changed text is saved and reported. For example, with "pizza" stored
                    // and "pizza" typed, nothing is saved and the full list is rebuilt instead.
                    if (item.searchText != SearchFilterManager.getFilters().searchText) {
                        SearchFilterManager.getFilters().searchText = item.searchText
                        SearchFilterManager.saveFilters()
                        onFilterChanged?.invoke(0)
                    } else {
                        populateItems(false)
                    }
                } else {
                    val param = NO_SELECTION
                    // Rebuilding first means the index below is searched in the two-item
                    // search-only list.
                    populateItems(true)
                    // The open field is the screen's width less 60dp: it starts at the list's start so its
                    // close mark shows whole.
                    (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(items.indexOfFirst { it is FilterAction.ResetAction }, 0)
                }
            }
        }

        items.add(FilterAction.Search(onSearch))

        if (!searchOnly) {
            val filters = SearchFilterManager.getFilters()

            // The label fills the search text into a format string, and tapping it runs
            // ClearSearchAction.
            if (filters.hasSearchText()) {
                items.add(
                    FilterAction.ActiveFilter(
                        "${String.format(resources.getString(R.string.browse_filter_search), filters.searchText)}",
                        ClearSearchAction
                    )
                )
            }

            if (filters.showOnlyAvailable) {
                items.add(
                    FilterAction.ActiveFilter(
                        resources.getString(R.string.filter_hide_sold_out_header),
                        HideSoldOutOffAction
                    )
                )
            }

            if (filters.categories.size > 0) {
                // One chip per category, each with its own RemoveCategoryAction bound to this
                // filters object.
                for (category in filters.categories) {
                    items.add(FilterAction.ActiveFilter(resources.getString(category.nameResId), RemoveCategoryAction(filters, category)))
                }
            }

            if (filters.preferences.size > 0) {
                for (pref in filters.preferences) {
                    items.add(FilterAction.ActiveFilter(resources.getString(pref.nameResId), RemovePreferenceAction(filters, pref)))
                }
            }

            if (filters.hasTimeFilter()) {
                // The label follows the device's 12- or 24-hour setting, and tapping it resets the
                // time window through ResetFiltersAction.
                val textDescription = filters.toTimeRange(DateFormat.is24HourFormat(context)).formatRange()
                items.add(FilterAction.ActiveFilter(textDescription, ResetFiltersAction))
            }

            // This is the opposite test of the chip above, so the hide-sold-out chip and its
            // suggestion never appear together.
            if (!filters.showOnlyAvailable) {
                val onHideSoldOut = { _: View ->
                    trackPreviewClick("Hide_Soldout")

                    SearchFilterManager.getFilters().showOnlyAvailable = true
                    SearchFilterManager.saveFilters()
                }

                items.add(
                    FilterAction.Suggestion(
                        String.format(
                            resources.getString(R.string.browse_filter_try_prefix),
                            resources.getString(R.string.filter_item_title_hide_sold_out)
                        ), onHideSoldOut
                    )
                )
            }

            // Adds to the filters object read at build time and passes its set to setCategories.
            if (!filters.categories.contains(FoodCategory.MEAL)) {
                val onMeals = { _: View ->
                    trackPreviewClick("Meals")
                    filters.categories.add(FoodCategory.MEAL)
                    SearchFilterManager.setCategories(filters.categories)
                }

                items.add(
                    FilterAction.Suggestion(
                        String.format(
                            resources.getString(R.string.browse_filter_try_prefix),
                            resources.getString(R.string.generic_category_meals)
                        ), onMeals
                    )
                )
            }

            if (!filters.categories.contains(FoodCategory.BAKED_GOODS)) {
                val onBakedGoods = { _: View ->
                    trackPreviewClick("Bread_Pastry")
                    filters.categories.add(FoodCategory.BAKED_GOODS)
                    SearchFilterManager.setCategories(filters.categories)
                }

                items.add(
                    FilterAction.Suggestion(
                        String.format(
                            resources.getString(R.string.browse_filter_try_prefix),
                            resources.getString(R.string.generic_category_baked_goods)
                        ), onBakedGoods
                    )
                )
            }

            if (!filters.preferences.contains(DietaryPreference.VEGETARIAN)) {
                // Clears the preferences first, so picking it leaves vegetarian as the only
                // preference.
                val onVegetarian = { _: View ->
                    trackPreviewClick("Vegetarian")
                    filters.preferences.clear()
                    filters.preferences.add(DietaryPreference.VEGETARIAN)
                    SearchFilterManager.getFilters().preferences = filters.preferences
                    SearchFilterManager.saveFilters()
                }

                items.add(
                    FilterAction.Suggestion(
                        String.format(
                            resources.getString(R.string.browse_filter_try_prefix),
                            resources.getString(R.string.generic_preference_vegetarian)
                        ), onVegetarian
                    )
                )
            }

            // Shown when any filter or search text is set; the clearing itself is left to
            // onClearFilter.
            if (filters.hasAnyFilter() || filters.hasSearchText()) {
                items.add(
                    FilterAction.ClearAll(
                        resources.getString(R.string.browse_filter_clear_all),
                        {
                            onClearFilter?.invoke()
                        }
                    )
                )
            }
        }

        // The constructor always installs a ItemListAdapter2, so this cast holds unless the
        // adapter is swapped.
        val filterAdapter = adapter as ItemListAdapter2
        filterAdapter.items = items
        // Every row is rebound, since the list is replaced as a whole.
        filterAdapter.notifyDataSetChanged()
    }

    /**
     * Zero when no adapter is set.
     */
    fun getItemCount() = if (adapter != null) adapter!!.itemCount else 0
}
