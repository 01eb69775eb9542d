/*
 * Shows the card used when the discover list has no recommendations. Binding a
 * NoRecommendationItem stores the row and its bucket and copies the bucket's title, button label,
 * subtext and description into the card. It also gives the RecommendationEmptyCard an
 * OpenRecommendationAction, which launches the recommendation screen from this view's context.
 */
package app.discover3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.discover4.DiscoverBucket2
import app.discover4.NoRecommendationItem
import app.ui.binding.RecommendationBaseBinding
import com.app.tgtg.R
import com.app.tgtg.customview.RecommendationEmptyCard
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class DiscoverNoRecommendationView(context: Context) : DiscoverRowView(context, null, 0) {
    private val binding: RecommendationBaseBinding
    private lateinit var bucket: DiscoverBucket
    private lateinit var discoverRow: DiscoverBucket2
    /**
     * Caches findViewById results by view id, so repeat binds of a recycled row skip the search of
     * the view tree.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        val inflater = LayoutInflater.from(context)
        binding = RecommendationBaseBinding.inflate(inflater, this, true)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Throws UninitializedPropertyAccessException if no NoRecommendationItem has been bound yet,
     * because discoverRow is lateinit.
     */
    fun getBucket(): DiscoverBucket2 {
        return discoverRow
    }

    fun setSelfRemovalRunnable(removeSelfFromParent: Runnable) {
        // no self-removal
    }

    override fun setDiscoverRow(discoverRow: DiscoverBucket2) {
        if (discoverRow is NoRecommendationItem) {
            this.discoverRow = discoverRow
            this.bucket = discoverRow.bucket

            binding.card.binding.bucketTitle.text = bucket.bucketTitle
            binding.card.binding.button.text = bucket.button
            binding.card.binding.subtext.text = bucket.subtext
            binding.card.binding.description.text = bucket.description
            (viewCache.getOrPut(R.id.recommendationEmptyCard) { findViewById(R.id.recommendationEmptyCard) } as RecommendationEmptyCard).onEditRecommendation = OpenRecommendationAction(this)
        }
    }
}
