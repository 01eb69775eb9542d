/*
 * Answers no: on a tap the card sends false, then runs the same answer animation as the yes
 * button.
 */
package app.order.card

import android.view.View

/** "Would buy again": no. The answer is sent and the card shows it. */
class WouldBuyAgainNegativeClickListener(private val button: View, private val ratingView: CardFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        ratingView.postWouldBuyAgain(false)
        ratingView.animateWouldBuyAgain()
    }
}
