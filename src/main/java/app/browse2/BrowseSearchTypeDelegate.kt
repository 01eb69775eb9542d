/*
 * Describes one list entry of the browse screen's search-type row: its view type id, its layout
 * and a view holder that keeps no references of its own.
 */
package app.browse2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.ListEntry
import com.app.tgtg.R

class BrowseSearchTypeDelegate : ListEntry() {
    override fun getType(): Int {
        return R.id.browse_search_type_item;
    }

    override fun getLayoutRes(): Int {
        return R.layout.browse_search_type_item;
    }

    override fun getViewHolder(v: View): RecyclerView.ViewHolder {
        return SearchTypeViewHolder(v);
    }

    class SearchTypeViewHolder(view: View): RecyclerView.ViewHolder(view) {}
}
