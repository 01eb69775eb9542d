/*
 * Shows one supermarket bucket as a feed row. Construction inflates the layout and backs a
 * horizontal list with a SupermarketAdapter. It also wires the clicks: a store tap reaches
 * itemConsumer together with the adapter, and the browse button goes to BucketClickHandler.
 * setDiscoverRow fills the row only for SupermarketBucketItem rows and replaces the adapter's
 * whole store list.
 */
package app.discover3

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.Consumer
import app.discover4.DiscoverBucket2
import app.discover4.SupermarketBucketItem
import app.ui.discover.SupermarketAdapter
import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.StoreInformation
import extensions.setOnClickAction
import java.util.function.BiConsumer

/**
 * The supermarket feed row: the bucket's title, a horizontal list of its stores and a "see all"
 * button that opens the bucket browser.
 */
class BucketView(context: Context) : DiscoverRowView(context, null, 0) {

    /**
     * Only setDiscoverRow sets this, so reading it before the first SupermarketBucketItem is bound
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bucket: DiscoverBucket

    var itemConsumer: BiConsumer<StoreInformation, SupermarketAdapter>? = null

    private val stores = SupermarketAdapter()
    private val itemList: RecyclerView

    init {
        inflate(context, R.layout.discover_supermarket_bucket_view, this)
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        itemList = findViewById(R.id.itemList)
        itemList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemList.adapter = stores
        stores.storeClickListener = object : Consumer<StoreInformation> {
            override fun accept(value: StoreInformation) {
                // itemConsumer is read when the tap happens, so it may be set after construction;
                // taps are dropped while it is null.
                itemConsumer?.accept(value, stores)
            }
        }
        findViewById<TextView>(R.id.btnBrowseBucket).setOnClickAction(BucketClickHandler(this))
    }

    fun setViewPool(pool: RecyclerView.RecycledViewPool?) {
        // Rows can share one pool so that store cards are reused across rows; passing null gives
        // this list a pool of its own.
        itemList.setRecycledViewPool(pool)
    }

    override fun setDiscoverRow(discoverRow: DiscoverBucket2) {
        if (discoverRow !is SupermarketBucketItem) {
            // Any other kind of row leaves the previous bucket and stores in place.
            return
        }
        bucket = discoverRow.bucket
        findViewById<TextView>(R.id.title).text = bucket.bucketTitle
        stores.sectionTitle = bucket.bucketTitle
        stores.items.clear()
        // When stores is null the list is left empty, instead of keeping the stores of the row
        // this view showed before being recycled.
        bucket.stores?.let { stores.items.addAll(it) }
        // A full rebind is needed because the whole list was replaced.
        stores.notifyDataSetChanged()
    }
}
