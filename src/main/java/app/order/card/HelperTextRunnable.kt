/*
 * Posted by TitleOffsetListener, this sets the help text and the Contact us button to the title
 * height change plus 12dp.
 */
package app.order.card

import android.widget.Button
import android.widget.TextView
import app.auth2.dpToPx
import com.app.tgtg.R

class HelperTextRunnable(private val ratingView: CardFragment, private val diff: Float) :
    Runnable {
    override fun run() {
        ratingView.findCachedView<TextView>(R.id.ratingHelperText).translationY =
            diff + 12.dpToPx()
        ratingView.findCachedView<Button>(R.id.btnNegative).translationY =
            diff + 12.dpToPx()
    }

}
