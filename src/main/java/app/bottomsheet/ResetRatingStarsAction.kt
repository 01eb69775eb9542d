/*
 * Puts the host's title back to the service-rating text and shows every star in host.starViews as
 * deselected.
 */
package app.bottomsheet

import com.app.tgtg.R

class ResetRatingStarsAction(val host: RatingBottomSheet) : Function0<Unit> {

    override operator fun invoke() {
        host.binding.title.text = host.context.getString(R.string.order_rating_bottomsheet_title_service_rating)
        for (starView in host.starViews) {
            starView.setImageResource(R.drawable.star_deselected)
        }
    }
}
