/*
 * Shows groups of items as map cards, picking a single-store or multiple-store view for each group
 * and labelling each card with its place in the list. getItemViewType decides the kind of card,
 * onCreateViewHolder builds the matching view, and onBindViewHolder hands the group to that view
 * and fills in its counter.
 */
package app.browse3

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.browse.list.ItemListView
import app.browse.list.SingleStoreMapView
import storemap.MultipleStoreMapView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item

class ItemListAdapter : RecyclerView.Adapter<ItemListAdapter.StoreGroupViewHolder>() {

  val groups: ArrayList<List<Item>> = arrayListOf()

  /**
   * Layout ids serve as view types. A group counts as multiple-store only when its items span more
   * than one store_id, so an empty group, or one whose items share a store, gets the single
   * layout.
   */
  override fun getItemViewType(position: Int): Int =
    if (groups[position].groupBy { it.store.store_id }.values.size > 1) {
      R.layout.item_list_map_multiple_store
    } else {
      R.layout.item_list_map_single_store
    }

  override fun onBindViewHolder(holder: StoreGroupViewHolder, position: Int) {
    holder.view.item = groups[position]
    if (holder.view is SingleStoreMapView) {
      (holder.view as SingleStoreMapView).apply {
        // The counter is 1-based: the third of 5 groups passes 3 and 5 to the format string.
        val counter = position + 1
        val size = groups.size
        findViewById<TextView>(R.id.tvSingleItemCounter).text =
          String.format(context.getString(R.string.browse_map_store_counter), counter, size)
      }
    } else if (holder.view is MultipleStoreMapView) {
      (holder.view as MultipleStoreMapView).apply {
        val counter = position + 1
        val size = groups.size
        findViewById<TextView>(R.id.tvMultipleItemCounter).text =
          String.format(context.getString(R.string.browse_map_store_counter), counter, size)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreGroupViewHolder =
    StoreGroupViewHolder((when(viewType) {
      R.layout.item_list_map_single_store -> SingleStoreMapView(parent.context)
      R.layout.item_list_map_multiple_store -> MultipleStoreMapView(parent.context)
      else -> SingleStoreMapView(parent.context)
    }))

  override fun getItemCount(): Int = groups.size

  inner class StoreGroupViewHolder(var view: ItemListView) : RecyclerView.ViewHolder(view)
}
