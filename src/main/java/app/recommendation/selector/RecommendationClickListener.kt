/*
 * Three controls share this class: kind 0 toggles a category, kind 1 toggles a time slot, and any
 * other value, not only 2, runs the activity's back handling.
 */
package app.recommendation.selector

import android.view.View
import com.app.tgtg.activities.recommendation.RecommendationActivity

/**
 * Click on the recommendation preferences screen; kind picks the action:
 * 0 toggles the meals category, 1 the night collection time, 2 goes back.
 */
class RecommendationClickListener(private val activity: RecommendationActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // meals and nightTime are read from the activity when the click happens.
            0 -> activity.toggleCategory(activity.meals)
            1 -> activity.toggleCollectionTime(activity.nightTime)
            else -> activity.onBackPressed()
        }
    }
}
