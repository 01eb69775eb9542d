/*
 * Builds a LinearLayout whose children come from inflating browse_filter_button into itself at
 * construction.
 */
package app.browse.filter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.app.tgtg.R

class BrowseFilterButton(
    context: Context
) : LinearLayout(
    context, null, 0
) {
    init {
        View.inflate(context, R.layout.browse_filter_button, this)
    }
}
