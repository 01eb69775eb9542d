/*
 * Highlights one star and makes it pop; index must lie within starViews, or the lookup throws.
 */
package app.order.card

import com.app.tgtg.R

/**
 * Lights one rating star of the card (index from 0) with a short pop: scaled up, then back to 1.
 */
class StarAnimationRunnable(private val index: Int, private val ratingView: CardFragment) : Runnable {
    override fun run() {
        val star = ratingView.starViews[index]
        star.setBackgroundResource(R.drawable.star_selected)
        // Grows to 1.2 over 100 ms, then the end action shrinks it back to 1 over another 100 ms:
        // 200 ms in all.
        star.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).withEndAction {
            star.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }.start()
    }
}
