/*
 * Click handler for a SearchFilterView that ignores the clicked view, empties the search field and
 * hides the clear button, using the search view's cached lookups.
 */
package app.browse.filter

import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.app.tgtg.R

class ClearSearchHandler(private val searchView: SearchFilterView) : (View) -> Unit {
    override fun invoke(view: View) {
        (searchView.findCachedView(R.id.searchText) as EditText).setText("")
        (searchView.findCachedView(R.id.clearSearchButton) as ConstraintLayout).isVisible = false
    }
}
