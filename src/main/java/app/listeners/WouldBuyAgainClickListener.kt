/*
 * Answers the would-buy-again question with yes: on a tap the card sends true, then runs its
 * answer animation.
 */
package app.listeners

import android.view.View
import app.order.card.CardFragment

/** "Would buy again": yes. The answer is sent and the rating card shows it. */
class WouldBuyAgainClickListener(private val button: View, private val ratingView: CardFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        ratingView.postWouldBuyAgain(true)
        ratingView.animateWouldBuyAgain()
    }
}
