/*
 * A footer row with no data to bind, so it keeps ListEntry's default bindView.
 */
package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R

/** A row with a progress spinner, shown at the end of a list while its next page loads. */
class LoadingEntry : ListEntry() {
    /**
     * The layout id also serves as the view type; it stays unique as long as no other entry
     * returns the same id.
     */
    override fun getType(): Int = R.layout.recycler_item_loading

    override fun getLayoutRes(): Int = R.layout.recycler_item_loading

    override fun getViewHolder(v: View): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(v) {}
}
