/*
 * Toggles a category by passing the view, cast to CategoryItemView, to onCategorySelected.
 */
package filter.ui

import android.view.View
import com.app.tgtg.activities.filter.FilterActivity

class CategoryItemToggle(private val activity: FilterActivity) : (View) -> Unit {

    override fun invoke(v: View) {
        activity.onCategorySelected(v as CategoryItemView)
    }
}
