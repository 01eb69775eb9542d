/*
 * Discover entry for the recommendation preferences layout; the bucket argument is not stored as a
 * property.
 */
package app.discover4

import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class RecommendationPreferencesItem(bucket: DiscoverBucket): DiscoverBucket2() {

    override fun getLayoutFile(): Int =
        R.layout.discover_recommendation_preferences
}
