/*
 * A discover row holding one button for recommendation preferences. The constructor inflates
 * discover_recommendation_preferences, adds it, and binds it as a ButtonHolder. setDiscoverRow
 * accepts only a RecommendationPreferencesItem and wires the button to ClickListener(this, 4).
 * setSelfRemovalRunnable matches the carousel's method but keeps nothing.
 */
package app.discover3

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.checkout.ClickListener
import app.discover4.DiscoverBucket2
import app.discover4.RecommendationPreferencesItem
import app.ui.binding.ButtonHolder
import com.app.tgtg.R

class DiscoverPreferencesView: DiscoverRowView {

    companion object {
        const val defaultIndex = 0
    }

    private lateinit var discoverRow: DiscoverBucket2
    lateinit var binding: ButtonHolder

    constructor(context: Context) : super(context, null, 0) {
        // With attachToRoot false, inflate returns the layout's own root, which is then added by
        // hand and handed to ButtonHolder.bind.
        val binding = LayoutInflater.from(context).inflate(R.layout.discover_recommendation_preferences, this, false)
        addView(binding)
        this.binding = ButtonHolder.bind(binding)
        this.layoutParams = RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun setDiscoverRow(discoverRow: DiscoverBucket2) {

        // Other row types are ignored, and getBucket throws until a matching row has been set.
        if (discoverRow !is RecommendationPreferencesItem) return
        this.discoverRow = discoverRow

        binding.button.setOnClickListener(ClickListener(this, 4))
    }

    fun getBucket(): DiscoverBucket2 {
        return discoverRow
    }

    fun setSelfRemovalRunnable(removeSelfFromParent: Runnable) {
        // This row never removes itself.
    }
}
