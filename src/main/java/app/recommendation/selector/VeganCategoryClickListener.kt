/*
 * Two controls share this class: kind 0 toggles a category, and any other value, not only 1, sets
 * the vegan diet.
 */
package app.recommendation.selector

import android.view.View
import app.model.filter.DietaryPreference
import com.app.tgtg.activities.recommendation.RecommendationActivity

/**
 * Click on the recommendation preferences screen; kind picks the action:
 * 0 toggles the other category, 1 picks the vegan diet.
 */
class VeganCategoryClickListener(private val activity: RecommendationActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // other is read from the activity when the click happens.
            0 -> activity.toggleCategory(activity.other)
            else -> activity.setDietCategory(DietaryPreference.VEGAN)
        }
    }
}
