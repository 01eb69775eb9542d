/*
 * Shows a store's items as rows in a RecyclerView. A caller fills items and soldOutIndex and then
 * notifies the adapter, and onBindViewHolder draws each row's logo, name, pickup or state text,
 * price and stock badge. Section headers appear on row 0 and on the row at soldOutIndex. Each
 * holder is also its row's click listener and opens the item last bound to it.
 */
package app.storeview

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.auth2.DateCache
import app.auth2.cancelImageLoad
import app.auth2.getItemDisplayName
import app.auth2.getItemStateText
import app.auth2.getStockIconDrawable
import app.auth2.getStockLabel
import app.auth2.hasStock
import app.auth2.isNullOrEmpty
import app.auth2.loadCircleImage
import app.analytics3.ItemActionHelper
import app.settings.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState

class ItemListAdapter(private val activity: Activity) : RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {

    /**
     * Filled from outside, and changing it does not notify the adapter, so the caller must call a
     * notify method afterwards.
     */
    val items by lazy { ArrayList<Item>() }

    /**
     * Position of the first sold-out row, which gets the sold-out header; -1 matches no position.
     * With two in-stock items and one sold-out item it is 2.
     */
    var soldOutIndex = -1

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * Replaced on every bind, so a recycled holder opens the item it currently shows.
         */
        var item: Item? = null
        /**
         * Does nothing while the bound item has no id; otherwise opens the item view with that id,
         * null and "map".
         */
        override fun onClick(v: View) {
            item?.information?.itemId?.let { itemId ->
                ItemActionHelper.openItemView(activity, item!!.information.itemId!!, null, "map")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): app.storeview.ItemListAdapter.ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so its layout params apply.
        val view = inflater.inflate(R.layout.store_preview_item_list, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: app.storeview.ItemListAdapter.ItemViewHolder, position: Int) {
        val item = items[position]
        holder.item = item
        val logoUrl = item.information.coverPicture.currentUrl
        // Cancels a load still running for this recycled view, so an earlier row's image cannot
        // land here; an empty URL clears the logo to transparent.
        cancelImageLoad(holder.itemView.findViewById<ImageView>(R.id.logo))
        if (logoUrl.isNullOrEmpty()) {
            holder.itemView.findViewById<ImageView>(R.id.logo).setImageResource(android.R.color.transparent)
        } else {
            loadCircleImage(activity, logoUrl, holder.itemView.findViewById<ImageView>(R.id.logo))
        }

        holder.itemView.apply {
            // Every bind starts with the header hidden and the border shown, because recycled
            // views keep what a previous row set.
            findViewById<TextView>(R.id.header).visibility = View.GONE
            findViewById<View>(R.id.border).visibility = View.VISIBLE

            findViewById<TextView>(R.id.itemName).text = getItemDisplayName(context, item)
            findViewById<TextView>(R.id.itemName).visibility = View.VISIBLE
            // Shown only when the item is neither sold out nor sales-ended; those two states show
            // the state text instead.
            val pickupText = DateCache.formatPickupInterval(context, item.pickupInterval, item.itemState, false)
            findViewById<TextView>(R.id.itemInfo).text = if (item.itemState == ItemState.SOLD_OUT || item.itemState == ItemState.SALES_ENDED) {
                getItemStateText(activity, item, true)
            } else {
                pickupText
            }
            findViewById<TextView>(R.id.itemPrice).text = AppSettings2.formatPrice(item.information.displayPrice, 1)

            if (hasStock(item)) {

                // Both branches set both colours, or a recycled row could keep another item's
                // colours.
                findViewById<TextView>(R.id.itemName).setTextColor(ContextCompat.getColor(holder.itemView.context, android.R.color.black))
                findViewById<TextView>(R.id.itemPrice).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.brand_green_dark))

                // If every item is sold out, soldOutIndex is 0, row 0 has no stock, and the
                // sold-out header shows instead.
                if (position == 0) {
                    findViewById<TextView>(R.id.header).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.header).text = findViewById<TextView>(R.id.header).context.getString(R.string.store_view_more_from_this_store_title)
                }
            } else {
                findViewById<TextView>(R.id.itemName).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.gray))
                findViewById<TextView>(R.id.itemPrice).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.gray))
            }

            if (position == items.size - 1) {
                findViewById<View>(R.id.border).visibility = View.GONE
            }

            // Runs after the position 0 check, so if both match, the sold-out title wins.
            if (position == soldOutIndex) {
                findViewById<TextView>(R.id.header).visibility = View.VISIBLE
                findViewById<TextView>(R.id.header).text = findViewById<TextView>(R.id.header).context.getString(R.string.store_view_more_sold_out_from_this_store_title)
            }

            setOnClickListener(holder)

            // The badge stays hidden when the interval has both ends and its start is not in the
            // past; otherwise it shows the stock label and background.
            if (item.pickupInterval.intervalStart != null && item.pickupInterval.intervalEnd != null && !DateCache.isInPast(item.pickupInterval.intervalStart)) {
                holder.itemView.findViewById<TextView>(R.id.stockIcon).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.stockIcon).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.stockIcon).text = getStockLabel(holder.itemView.context, item)
                holder.itemView.findViewById<TextView>(R.id.stockIcon).background = getStockIconDrawable(holder.itemView.context, item)
            }
        }
    }
}
