/*
 * Lists filter actions as a row of views, with one kind of view per FilterAction type, and tracks
 * which search view, if any, is expanded. Binding sets the labels of filter items and wires click
 * handlers. Each handler records the new expanded position before it invokes the item's action.
 * Taps on a FilterItemView also report its position and type through onItemSelected.
 */
package app.browse3

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.browse.filter.BrowseFilterButton
import app.browse.filter.FilterAction
import app.browse.filter.FilterItemView
import app.browse.filter.SearchFilterView
import com.app.tgtg.R
import extensions.setOnClickWithDebounce

class ItemListAdapter2(val onItemSelected: (position: Int, type: Int) -> Unit) : RecyclerView.Adapter<ItemListAdapter2.ItemListViewHolder>() {

  var items: ArrayList<FilterAction> = arrayListOf()
  /**
   * Holds -1 when nothing is expanded; binding compares it with position to decide whether a
   * SearchFilterView is expanded.
   */
  var expandedPosition: Int = -1 // Keep track of the expanded item

  override fun getItemViewType(position: Int): Int = items[position].type

  override fun onBindViewHolder(holder: ItemListViewHolder, position: Int) {
    if (holder.itemView is FilterItemView) {
      items[position].also { item ->
        (holder.itemView as FilterItemView).setLabel(when(item) {
          is FilterAction.LabeledAction -> item.label
          is FilterAction.EditableLabelAction -> item.label
          else -> (item as FilterAction.TitleAction).label
        })
      }
    }

    if (holder.itemView is SearchFilterView) {
      val isExpanded = position == expandedPosition
      (holder.itemView as SearchFilterView).expanded = isExpanded

      if (!isExpanded) {
        // Set the click action on the item view to expand
        holder.itemView.setOnClickWithDebounce { view ->
          expandedPosition = if (isExpanded) -1 else position
          items[position].action.invoke(view)
        }
      } else {
        // Remove click listener from the SearchFilterView when expanded
        (holder.itemView as SearchFilterView).setOnClickListener(null)

        // Set the action for the close button when it's expanded
        holder.itemView.findViewById<ImageButton>(R.id.closeIcon).setOnClickWithDebounce {
          // Here isExpanded is true, so the close button resets the value to -1 before it runs the
          // same action with the item view.
          expandedPosition = if (isExpanded) -1 else position
          items[position].action.invoke(holder.itemView)
        }
      }
    } else {
      // Set the click listener for all non-SearchFilterView cases
      holder.itemView.setOnClickWithDebounce { view ->
        expandedPosition = -1 // Collapse any expanded item
        items[position].action.invoke(view)
        if (holder.itemView is FilterItemView) {
          onItemSelected((position), (holder.itemView as FilterItemView).type)
        }
      }
    }
  }

  /**
   * Types 2 and 3 pass their own value to FilterItemView, and any other type becomes 4;
   * onItemSelected later receives this value as the type.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemListViewHolder =
    ItemListViewHolder((when(viewType) {
      0 -> BrowseFilterButton(parent.context)
      1 -> SearchFilterView(parent.context) { button ->
        expandedPosition = -1 // Collapse any expanded item
        // The close callback relies on items holding a ResetAction; if none exists, indexOfFirst
        // returns -1 and the lookup throws.
        val resetAction = items.indexOfFirst { it is FilterAction.ResetAction }
        items[resetAction].action.invoke(button)
      }
      2 -> FilterItemView(parent.context, 2)
      3 -> FilterItemView(parent.context, 3)
      else -> FilterItemView(parent.context, 4)
    }))

  override fun getItemCount(): Int = items.size

  class ItemListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
