/*
 * Expands the location picker's bottom sheet only when the search field gains focus; losing focus
 * leaves the sheet as it is.
 */
package app.ui.callbacks

import android.view.View

/** The location picker's search field gained focus: the bottom sheet opens fully for the results. */
class SearchFocusListener(private val view: LocationPickerView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) view.expandSheet(true)
    }
}
