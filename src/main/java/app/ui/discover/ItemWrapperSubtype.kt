/*
 * Shows one discover item as a card. The layout is inflated into the view itself at construction,
 * and each time an Item is assigned, the card's four text views are refilled from it.
 */
package app.ui.discover

import android.content.Context
import android.widget.TextView
import app.auth2.getItemDisplayName
import app.parcel.BooleanParcelable
import app.settings.AppSettings
import app.settings.AppSettings2.formatPrice
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item

/**
 * The item card of a discover bucket row: the store's name, its distance, the bag's name and price, sized by
 * fitItemWidth.
 */
class ItemWrapperSubtype(context: Context) : DiscoverItemView(context, null, 0) {

    /**
     * Any BooleanParcelable is stored, but only an Item rebinds the views; null or another type
     * keeps the text of the last Item bound.
     */
    override var item: BooleanParcelable? = null
        set(value) {
            field = value
            (value as? Item)?.let { bind(it) }
        }

    init {
        // Inflating with this as the root attaches the layout, so its root becomes child 0;
        // itemContainer is assigned before fitItemWidth runs.
        inflate(getContext(), R.layout.discover_store_view, this)
        itemContainer = getChildAt(0)
        super.fitItemWidth()
    }

    private fun bind(item: Item) {
        findViewById<TextView>(R.id.storeName).text = item.store.storeNameAndBranch
        findViewById<TextView>(R.id.distance).text = AppSettings.formatDistance(item.distance)
        findViewById<TextView>(R.id.itemName).text = getItemDisplayName(context, item)
        findViewById<TextView>(R.id.tvPrice).text = formatPrice(item.information.displayPrice, 1)
    }
}
