/*
 * The base class for rows of different kinds in one recycler. Each entry supplies its view type,
 * its layout and a holder for the inflated view, then binds itself into that holder.
 */
package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of a list that mixes several kinds of rows: it names its view type and layout, makes the
 * view holder for an inflated row and binds itself into a holder. isSelected is the row's selected
 * state, which bindView copies onto the row's view.
 */
abstract class ListEntry {
    open var isSelected: Boolean = false

    /** The view type of the row, an id unique to the kind of row. */
    abstract fun getType(): Int

    /** The layout inflated for the row. */
    abstract fun getLayoutRes(): Int

    /** Makes the view holder for an inflated row. */
    abstract fun getViewHolder(v: View): RecyclerView.ViewHolder

    /** Binds the row into a holder made by getViewHolder; the default shows the selected state. */
    open fun bindView(viewHolder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        // Holders are recycled, so subclasses that override bindView need to call super. Without
        // it, the view keeps the selected state of whichever row used it before.
        viewHolder.itemView.isSelected = isSelected
    }
}
