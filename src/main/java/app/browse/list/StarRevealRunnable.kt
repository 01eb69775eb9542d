/*
 * Switches one star to its selected image and plays a 100 ms grow to 1.2x, followed by a 100 ms
 * shrink back that is chained through withEndAction.
 */
package app.browse.list

import app.bottomsheet.RatingBottomSheet
import com.app.tgtg.R

/**
 * Lights one star of the rating sheet (index from 0) with a short pop: scaled up, then back to 1.
 */
class StarRevealRunnable(private val index: Int, private val sheet: RatingBottomSheet) : Runnable {
    override fun run() {
        // index has to lie within starViews, otherwise the lookup throws.
        val star = sheet.starViews[index]
        star.setImageResource(R.drawable.star_selected)
        star.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).withEndAction {
            star.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }.start()
    }
}
