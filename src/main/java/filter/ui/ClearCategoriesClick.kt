/*
 * Empties the selected categories on the shared filter state and republishes that state through
 * categoriesLiveData, which is created on first access.
 */
package filter.ui

import android.view.View
import app.model.filter.FoodCategory
import com.app.tgtg.activities.filter.FilterActivity

class ClearCategoriesClick(private val activity: FilterActivity) : (View) -> Unit  {

    override fun invoke(view: View) {
        val viewModel = activity.viewModel
        viewModel.filterState.categories = ArrayList<FoodCategory>()
        viewModel.categoriesLiveData.value.setValue(viewModel.filterState)
    }
}
