/*
 * onClick rewrites the view model's userItemPreferences object in place instead of replacing it.
 * It then refreshes the category, diet and collection-time views and the save button from that
 * same object.
 */
package handlers

import android.view.View
import app.model.filter.FoodCategory
import app.model.filter.TimeOfDay
import com.app.tgtg.activities.recommendation.RecommendationActivity
import databinding.ActivityRecommendationBinding

/**
 * The clear button of the recommendation preferences screen (kind 3): the working copy goes back
 * to the defaults (every category, no diet, every collection time) and the screen shows it. The
 * change is kept only when the user saves.
 */
class ClearClickListener(
    private val activity: RecommendationActivity,
    private val binding: ActivityRecommendationBinding,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val preferences = activity.viewModel.userItemPreferences
        // SHOW_ALL is left out, so every other FoodCategory name is listed in enum order.
        preferences.itemCategories = FoodCategory.values()
            .filter { it != FoodCategory.SHOW_ALL }
            .mapTo(ArrayList<String?>()) { it.name }
        preferences.dietCategories = arrayListOf()
        preferences.collectionTimeRanges = TimeOfDay.values().mapTo(ArrayList()) { it.name }
        activity.updateCategoryViews(preferences)
        activity.updateDietViews(preferences)
        activity.updateCollectionTimeViews(preferences)
        // Runs last, after all three lists are reset, so the button reflects the cleared state.
        activity.updateSaveButton()
    }
}
