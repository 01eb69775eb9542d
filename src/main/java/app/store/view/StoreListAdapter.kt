package app.store.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ItemActionHelper
import app.store.StoreViewItemView
import com.app.tgtg.model.remote.item.response.Item

/**
 * Constructor
 * @param items the list of items to add to the adapter.
 */
class StoreListAdapter(
    val items: MutableList<Item>,
    var referrer: String?
) : RecyclerView.Adapter<StoreListAdapter.StoreItemViewHolder>() {

    /**
     * Each holder is its own click listener, registered once when the holder is created.
     */
    inner class StoreItemViewHolder(val storeView: StoreViewItemView) : RecyclerView.ViewHolder(storeView), View.OnClickListener  {

        init {
            storeView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The card's item must be an Item, and its itemId must be non-null, or the !! below
            // throws.
            val item = storeView.item as Item
            ItemActionHelper.openItemView(
                itemView.context as Activity,
                item.information.itemId!!,
                null,
                "store",
                referrer
            )
        }
    }

    /**
     * Inflate and bind the layout for each item to be displayed.
     * @param parent parent view to bind to.
     * @param viewType type of view.
     * @return the view holder to inflate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreItemViewHolder {
        val appContext = parent.context
        // Every holder gets a new StoreViewItemView, built from the parent's context.
        val layout = StoreViewItemView(appContext)
        return StoreItemViewHolder(layout)
    }

    /**
     * Bind each item on the view holder at the specified position.
     * @param holder view holder to bind to.
     * @param position indicates the current item's position in the list of items.
     */
    override fun onBindViewHolder(holder: StoreItemViewHolder, position: Int) {
        holder.storeView.item = items[position]
        // The flag is true for the last two items when the count is even and for the last one when
        // it is odd. For example, 6 items gives positions 4 and 5, and 5 items gives position 4.
        when (items.size %2) {
            0-> {
                holder.storeView.setItemWidth(position == items.size - 1 || position == items.size - 2)
            }
            else -> holder.storeView.setItemWidth(position == items.size - 1)
        }
    }

    /**
     * @return the number of items that should be displayed.
     */
    override fun getItemCount() = items.size
}
