/*
 * Shows the item's rating with its explainer and feedback badges; the rating layout is inflated
 * into this vertical view, its containers are exposed through binding, and the badges are
 * collected in a list.
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R
import modules.ItemViewBase

/**
 * Average rating of the item with its explainer and the positive feedback badges.
 */
class ItemRatingModuleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ItemViewBase(context, attrs) {

    /**
     * Looks up the rating containers and texts once, by id, in the inflated layout.
     */
    class Binding(root: View) {
        val containerReviews: LinearLayout = root.findViewById(R.id.containerReviews)
        val overallRating: View = root.findViewById(R.id.overallRating)
        val averageRating: TextView = root.findViewById(R.id.averageRating)
        val descripcionRating: TextView = root.findViewById(R.id.descripcionRating)
        val llPositiveFeedback: LinearLayout = root.findViewById(R.id.llPositiveFeedback)
        val llReviewContainer: LinearLayout = root.findViewById(R.id.llReviewContainer)
    }

    val binding: Binding

    /**
     * Badges collected by addBadge, in the order the reasons came.
     */
    val feedbackList = ArrayList<View>()

    init {
        orientation = VERTICAL
        // Inflation with attach set to true returns this view, so the lookups search its own
        // children.
        binding = Binding(LayoutInflater.from(context).inflate(R.layout.item_view_rating_module, this, true))
    }

    /**
     * Adds the badge to feedbackList only; this method does not attach it to any layout.
     */
    fun addBadge(badge: View) {
        feedbackList.add(badge)
    }
}
