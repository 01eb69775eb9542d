/*
 * Click handler that resets the shared time window to run from 0:00 to 24:00 and saves.
 * Categories, preferences and search text are left as they are.
 */
package com.app.tgtg.activities.main.fragments.browse.ui.filter

import android.view.View
import app.database.SearchFilterManager

object ResetFiltersAction : (View) -> Unit {
    override fun invoke(view: View) {
        val filters = SearchFilterManager.getFilters()
        filters.startHour = 0
        filters.startMinute = 0
        filters.endHour = 24
        filters.endMinute = 0
        SearchFilterManager.saveFilters()
    }
}
