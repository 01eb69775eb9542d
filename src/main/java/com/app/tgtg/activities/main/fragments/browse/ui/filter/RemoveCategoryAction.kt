/*
 * Click handler bound to one filter object and one category. It removes that category from the
 * filter's set and passes the set to SearchFilterManager.setCategories; removing an absent
 * category leaves the set unchanged.
 */
package com.app.tgtg.activities.main.fragments.browse.ui.filter

import android.view.View
import app.model.filter.FoodCategory
import app.model.filter.ItemFilter
import app.database.SearchFilterManager

class RemoveCategoryAction(
    private val filter: ItemFilter,
    private val category: FoodCategory
) : (View) -> Unit {
    override fun invoke(view: View) {
        filter.categories.remove(category)
        SearchFilterManager.setCategories(filter.categories)
    }
}
