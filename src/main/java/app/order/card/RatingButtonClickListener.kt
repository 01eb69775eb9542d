/*
 * Opens the Contact us screen of the OrderActivity that hosts the given button, whichever view was
 * clicked.
 */
package app.order.card

import android.view.View
import android.widget.Button
import com.app.tgtg.activities.orderview.OrderActivity

class RatingButtonClickListener(
    private val negativeBtn: Button
) : (View) -> Unit {
    override fun invoke(it: View) {
        (negativeBtn.context as OrderActivity).openContactUs()
    }
}
