/*
 * Click handler that turns off the show-only-available filter in the shared filters and saves
 * them.
 */
package com.app.tgtg.activities.main.fragments.browse.ui.filter

import android.view.View
import app.database.SearchFilterManager

object HideSoldOutOffAction : (View) -> Unit {
    override fun invoke(view: View) {
        SearchFilterManager.getFilters().showOnlyAvailable = false
        SearchFilterManager.saveFilters()
    }
}
