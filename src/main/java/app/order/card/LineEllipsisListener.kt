package app.order.card

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

class LineEllipsisListener(
   private val rootView: View,
   private val textView: TextView,
   private val readMoreView: TextView) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener removes itself first, so it runs only once per registration even though
        // global layout fires on every pass.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Layout is null until the TextView has been measured; then the read-more view keeps its
        // current visibility.
        textView.layout?.let { layout ->
            val lines = layout.lineCount
            if (lines > 0) {
                // Check if the last line of text is ellipses
                val ellipsisCount = layout.getEllipsisCount(lines - 1)
                // This only ever shows the view and never hides it, so a recycled view stays
                // visible.
                if (ellipsisCount > 0) {
                    // When text in a TextView can't be fully displayed,
                    // the last line should be ellipses('...')
                    readMoreView.visibility = View.VISIBLE
                }
            }
        }
    }
}
