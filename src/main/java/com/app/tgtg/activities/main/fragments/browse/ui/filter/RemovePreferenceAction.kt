/*
 * Click handler bound to one filter and one dietary preference. It removes the preference from
 * that filter's set, assigns the set to the shared filters, then saves them; an absent preference
 * changes nothing.
 */
package com.app.tgtg.activities.main.fragments.browse.ui.filter

import android.view.View
import app.model.filter.DietaryPreference
import app.model.filter.ItemFilter
import app.database.SearchFilterManager

class RemovePreferenceAction(
    private val filter: ItemFilter,
    private val preference: DietaryPreference
) : (View) -> Unit {
    override fun invoke(view: View) {
        filter.preferences.remove(preference)
        SearchFilterManager.getFilters().preferences = filter.preferences
        SearchFilterManager.saveFilters()
    }
}
