/*
 * A map card view that lists the stores of a group of items.
 */
package storemap

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.browse.list.ItemListView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item

/** Map card for a group of items from several stores close together: the stores' names, one per line. */
class MultipleStoreMapView(context: Context) : ItemListView(context, null as AttributeSet?, 0) {
    init {
        // Inflates into this view, so the layout's storeNames text view can be found from the
        // setter.
        View.inflate(context, R.layout.item_list_map_multiple_store, this)
    }

    override var item: List<Item>?
        get() = super.item
        set(value) {
            super.item = value
            // A null list gives empty text. Repeated stores show once: items from A, A and B give
            // "A\nB".
            findViewById<TextView>(R.id.storeNames).text =
                value.orEmpty().map { it.store.storeNameAndBranch }.distinct().joinToString("\n")
        }
}
