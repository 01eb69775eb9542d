/*
 * Fades both would-buy-again answer buttons out at the same time.
 */
package app.order.card

import android.view.View
import android.widget.TextView
import com.app.tgtg.R

/**
 * Ends the "would buy again" animation: once the answer's icon and title are shown, the two answer
 * buttons fade out and leave the layout.
 */
class TitleAnimationRunnable(private val ratingView: CardFragment) : Runnable {
    override fun run() {
        listOf(R.id.wouldBuyAgainPositiveBtn, R.id.wouldBuyAgainNegativeBtn).forEach { id ->
            val button = ratingView.findCachedView<TextView>(id)
            // Alpha 0 over 350 ms only hides the button; setting GONE at the end frees its space
            // in the layout.
            button.animate().alpha(0f).setDuration(350).withEndAction { button.visibility = View.GONE }.start()
        }
    }
}
