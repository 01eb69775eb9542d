/*
 * Tells the callback whenever a scroll step moves horizontally by more than ten pixels.
 */
package app.discover3

import androidx.recyclerview.widget.RecyclerView

class DiscoverScrollListener(
    private val adapter: LayoutReadyCallback
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // React only to noticeable horizontal scrolling.
        if (dx > 10 || dx < -10) {
            // For example, dx of 11 or -11 fires, and dx of 10 does not.
            adapter.onHorizontalScroll();
        }
    }

}
