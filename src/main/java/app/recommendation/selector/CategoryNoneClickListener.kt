/*
 * Two controls share this class. Any kind other than 0, not only 1, clears the diet, so kind 5
 * would also pick no diet.
 */
package app.recommendation.selector

import android.view.View
import com.app.tgtg.activities.recommendation.RecommendationActivity

/**
 * Click on the recommendation preferences screen; kind picks the action:
 * 0 toggles the bread category, 1 picks no diet.
 */
class CategoryNoneClickListener(private val activity: RecommendationActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // bread is read from the activity at click time.
            0 -> activity.toggleCategory(activity.bread)
            else -> activity.setDietCategory(null)
        }
    }
}
