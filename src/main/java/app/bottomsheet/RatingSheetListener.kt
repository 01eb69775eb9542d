/*
 * Extension functions that give the order card's RatingListener the names the rating sheet calls,
 * each passing its arguments unchanged to the listener's own method.
 */
package app.bottomsheet

import app.order.card.CardFragment

/**
 * What the rating sheet reports to the order card, in the card's RatingListener terms: a good
 * rating may open the Play review (five stars), a finished or closed sheet ends the card's rating
 * step (openRating1Star: the content was not fresh, so the best-before explainer may follow).
 */
fun CardFragment.RatingListener.onPositiveRating(isFiveStars: Boolean) = onReviewResult(isFiveStars)

/**
 * Both flags pass through as given, in the same order.
 */
fun CardFragment.RatingListener.onRatingResult(canceled: Boolean, openRating1Star: Boolean) =
    onWouldBuyAgainResult(canceled, openRating1Star)
