/*
 * Adds a fixed gap above each list row except the first, so rows are spaced without a leading gap
 * at the top of the list.
 */
package app.bottomsheet

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space (in px) between the rows of a vertical list: above every row but the first.
 */
class ItemSpacingDecoration(val context: Context, private val spacePx: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Position 0 gets no offset, and neither does NO_POSITION (-1) for a view being removed;
        // with spacePx 24, row 3 sits 24 px below row 2.
        outRect.top = if (position > 0) spacePx else 0
    }
}
