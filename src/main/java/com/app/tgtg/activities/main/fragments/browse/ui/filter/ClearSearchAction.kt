/*
 * Click handler that empties the saved search text in the shared filters and persists the change.
 */
package com.app.tgtg.activities.main.fragments.browse.ui.filter

import android.view.View
import app.database.SearchFilterManager

object ClearSearchAction : (View) -> Unit {
    override fun invoke(view: View) {
        SearchFilterManager.getFilters().searchText = ""
        SearchFilterManager.saveFilters()
    }
}
