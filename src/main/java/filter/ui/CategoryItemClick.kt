/*
 * Forwards a click to the activity's category handler, treating the clicked view as a
 * CategoryItemView.
 */
package filter.ui

import android.view.View
import com.app.tgtg.activities.filter.FilterActivity

class CategoryItemClick(private val activity: FilterActivity) : (View) -> Unit {

    override fun invoke(v: View) {
        activity.onCategorySelected(v as CategoryItemView)
    }
}
