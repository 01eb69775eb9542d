/*
 * Completion listener of the Play in-app review request; on success the card's reviewInfo takes
 * the result, on failure it stays as it was.
 */
package app.order.card

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

/**
 * Keeps the in-app review info once Play has prepared it; a failed request leaves it null, so no
 * review is launched.
 */
class ReviewFlowListener(private val ratingView: CardFragment) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            ratingView.reviewInfo = task.result
        }
    }
}
