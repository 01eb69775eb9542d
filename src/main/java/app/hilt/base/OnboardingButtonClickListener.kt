package app.hilt.base

import android.view.View
import com.app.tgtg.activities.recommendation.RecommendationActivity

// Synthetic view lambda class: view.setOnClickListener { ... }; kind picks the branch, and
// receiver must have the type that branch casts to.
class OnboardingButtonClickListener(
    private val receiver: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 6: the noon collection time on the recommendation preferences screen; no other
        // kind is used.
        val activity = receiver as RecommendationActivity
        activity.toggleCollectionTime(activity.noonTime)
    }
}
