/*
 * Shows one Item as a compact card. init inflates the layout once and keeps its first child as the
 * container. Assigning item fills the store, distance, name and price texts, and setItemWidth
 * changes only that container's end margin.
 */
package app.store

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth2.dpToPx
import app.auth2.getItemDisplayName
import app.parcel.BooleanParcelable
import app.settings.AppSettings
import app.settings.AppSettings2.formatPrice
import app.ui.discover.DiscoverItemView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item

/**
 * The compressed item card, laid out in a grid of several rows: the store's name and distance, the item's name and price. The
 * cards of the grid's last column get an end margin, so the list does not end flush at the edge.
 */
class StoreViewItemView(context: Context) : DiscoverItemView(context, null, 0) {

    override var item: BooleanParcelable? = null
        set(value) {
            // Only an Item is bound. Null or any other value is stored, but the texts keep what
            // they showed before.
            field = value
            (value as? Item)?.let { bind(it) }
        }

    init {
        inflate(getContext(), R.layout.store_view_item_view, this)
        itemContainer = getChildAt(0)
        super.fitItemWidth()
    }

    /**
     * A plain lookup on each call; nothing is cached.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    /** lastColumn: this card stands in the last column of the grid. */
    fun setItemWidth(lastColumn: Boolean) {
        val container = itemContainer ?: return
        // Without a container or margin params, the call does nothing.
        val params = container.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Set on every call, so a reused card that leaves the last column gets its margin back to
        // 0.
        params.marginEnd = if (lastColumn) dpToPx(16) else 0
        container.layoutParams = params
    }

    private fun bind(item: Item) {
        findViewById<TextView>(R.id.storeName).text = item.store.storeNameAndBranch
        findViewById<TextView>(R.id.distance).text = AppSettings.formatDistance(item.distance)
        findViewById<TextView>(R.id.itemName).text = getItemDisplayName(context, item)
        findViewById<TextView>(R.id.tvPrice).text = formatPrice(item.information.displayPrice, 1)
    }
}
