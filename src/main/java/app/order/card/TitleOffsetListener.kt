/*
 * A one-shot layout listener: on the first layout pass it unregisters itself and measures the
 * post-rating title's height minus the original title's. After 500 ms it moves each star by that
 * amount and lets HelperTextRunnable move the help text. For example, a 60px post title over a
 * 40px title shifts the stars 20px down.
 */
package app.order.card

import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.app.tgtg.R

class TitleOffsetListener(private val view: View, private val ratingView: CardFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val vto = view.viewTreeObserver
        vto.removeOnGlobalLayoutListener(this)
        val diff =
            (ratingView.findCachedView<TextView>(R.id.titlePost).height - ratingView.findCachedView<TextView>(com.appboy.R.id.title).height).toFloat()
        ratingView.starViews.forEach {
            Handler().postDelayed(
                TranslateRunnable(it, diff),
                500
            )
        }
        Handler().postDelayed(
            HelperTextRunnable(ratingView, diff),
            500
        )
    }

}
