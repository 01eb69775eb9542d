package app.bottomsheet

import android.view.View
import app.challenge.ChallengeUtils
import com.app.tgtg.R

/**
 * Shows the star rating step with every other step hidden and fades the root in.
 */
class ShowRatingStepAction(private val owner: RatingBottomSheet) : () -> Unit {
    override fun invoke() {
        owner.starViews.forEach { star ->
            ChallengeUtils.setOnClickAction(star, RatingStarClick(owner))
        }
        owner.binding.title.text = owner.context.getString(R.string.order_rating_bottomsheet_title_content_rating)
        for (star in owner.starViews) {
            star.visibility = View.VISIBLE
        }
        owner.binding.reasonsLayout.visibility = View.GONE
        owner.binding.feedbackLayout.visibility = View.GONE
        owner.binding.thankYouLayout.visibility = View.GONE
        owner.binding.ratingLayout.visibility = View.VISIBLE
        owner.binding.root.apply {
            // Fades to full opacity over 250 ms, which assumes an earlier step lowered the alpha.
            animate().alpha(1f).duration = 250
        }
    }
}
