/*
 * Launches the recommendation screen from the empty-recommendations card, marks the launch with
 * IS_FROM_DISCOVER, and expects a result under request code 656.
 */
package app.discover3

import android.content.Intent
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.activities.recommendation.RecommendationActivity

internal class OpenRecommendationAction(owner: DiscoverNoRecommendationView) : Function0<Unit> {
    public final val owner: DiscoverNoRecommendationView

    init {
        this.owner = owner
    }

    public final override fun invoke() {
        // The context is cast directly, so the owning view must be created with the BaseActivity
        // itself; a wrapped context throws ClassCastException.
        val activity: BaseActivity = owner.context as BaseActivity
        Intent(activity, RecommendationActivity::class.java).apply {
            putExtra("IS_FROM_DISCOVER", true)
        }.let {
            activity.startActivityForResult(it, 656)
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
    }
}
