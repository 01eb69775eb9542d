/*
 * Text watcher for a SearchFilterView that shows the clear button while the field holds any
 * character and hides it once empty. Only afterTextChanged acts, and it ignores null input.
 */
package app.browse.filter

import android.text.Editable
import android.text.TextWatcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.app.tgtg.R

class SearchTextWatcher(private val searchView: SearchFilterView) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            (searchView.findCachedView(R.id.clearSearchButton) as ConstraintLayout).isVisible = it.any()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

}
