/*
 * Two controls share this class. Every kind other than 0, not only 1, saves through
 * finishWithResult(true) and closes the screen.
 */
package app.recommendation.selector

import android.view.View
import com.app.tgtg.activities.recommendation.RecommendationActivity

/**
 * Click on the recommendation preferences screen; kind picks the action:
 * 0 toggles the evening collection time, 1 saves the preferences and closes.
 */
class CollectionTimeClickListener(private val activity: RecommendationActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // eveningTime is read from the activity when the click happens.
            0 -> activity.toggleCollectionTime(activity.eveningTime)
            else -> activity.finishWithResult(true)
        }
    }
}
