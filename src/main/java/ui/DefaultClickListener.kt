/*
 * One stateless listener, reached through instance, serves every card, because it finds its card
 * from the clicked view at click time.
 */
package ui

import android.view.View
import com.app.tgtg.customview.RecommendationEmptyCard

/**
 * Shared click listener of the recommendation empty card's button: runs the card's
 * onEditRecommendation callback, found by walking up from the tapped view.
 */
class DefaultClickListener private constructor() : View.OnClickListener {
    override fun onClick(v: View) {
        var parent = v.parent
        // Climbs parents until it reaches a card or the root; with no card above the view, nothing
        // runs.
        while (parent != null && parent !is RecommendationEmptyCard) {
            parent = parent.parent
        }
        (parent as? RecommendationEmptyCard)?.onEditRecommendation?.invoke()
    }

    companion object {
        @JvmField
        val instance = DefaultClickListener()
    }
}
