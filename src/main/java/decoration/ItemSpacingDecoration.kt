/*
 * Adds a fixed gap between neighbouring cards of a horizontal RecyclerView by offsetting each
 * card's left edge.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space between the cards of a horizontal list: 8 dp on the left of every card but the first.
 */
class ItemSpacingDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Converted once from dp to pixels and truncated; for example, density 2.625 gives 21 px.
     */
    private val spacePx = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position > 0) spacePx else 0
    }
}
