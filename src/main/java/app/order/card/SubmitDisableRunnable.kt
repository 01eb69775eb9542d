/*
 * Disables the card's submit button, found by its id, whenever it is run.
 */
package app.order.card

import android.widget.Button
import com.app.tgtg.R

/**
 * Switches the card's submit button off; posted half a second after the rating sheet opens, so the
 * rating cannot be sent twice.
 */
class SubmitDisableRunnable(private val ratingView: CardFragment) : Runnable {
    override fun run() {
        ratingView.findCachedView<Button>(R.id.btnSubmit).isEnabled = false
    }
}
