/*
 * Runs the same steps as the sheet's hide button in LocationPickerView: hides the keyboard,
 * empties the field, collapses the sheet, then clears the fragment's search.
 */
package app.ui.callbacks

import android.view.View

/** The location picker's "hide sheet" button: closes the keyboard and the search, and clears the results. */
class HideSheetClickHandler(val view: LocationPickerView, val kind: Int) : (View) -> Unit {
    override fun invoke(clicked: View) {
        view.hideKeyboard()
        view.resetSearchField()
        view.collapseSearch()
        view.viewFragment.clearSearchResults()
    }
}
