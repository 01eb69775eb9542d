/*
 * Binds one bucket of item cards into a horizontal list and passes every user action out through
 * optional callbacks. Item taps go out with the adapter, favorite toggles as BooleanParcelable
 * results, and the adapter itself for the favorites bucket. Impression tracking starts lazily:
 * notifyLayoutReady attaches a single ItemAttachListener and replays the cards already on screen.
 * After that, every newly attached card reaches the listener.
 */
package app.discover3

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.Consumer
import app.discover4.DiscoverBucket2
import app.parcel.BooleanParcelable
import app.ui.discover.DiscoverItemAdapter
import app.ui.discover.DiscoverItemView
import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import java.util.function.BiConsumer

/**
 * The default feed row: a bucket's title and a horizontal list of its item cards. Item impressions
 * are recorded once the feed reports the row laid out on screen (notifyLayoutReady).
 */
class LayoutReadyCallback(context: Context) : DiscoverRowView(context, null, 0) {

    /**
     * bucket stays null until the first setDiscoverRow, and until then, or for a row that is not a
     * DiscoverBucket, the see-all button does nothing.
     */
    var bucket: DiscoverBucket2? = null
    val discoverRow: DiscoverBucket2?
        get() = bucket

    val bucketItems = DiscoverItemAdapter()

    var scrollListener: Runnable? = null
    var itemConsumer: BiConsumer<DiscoverItemView, DiscoverItemAdapter>? = null
    var favoriteAdapterConsumer: Consumer<DiscoverItemAdapter>? = null

    @JvmField
    var resultConsumer: Consumer<BooleanParcelable>? = null

    /**
     * The value -1 means no position has been set.
     */
    var verticalPosition = -1

    private val itemList: RecyclerView
    private var attachListener: ItemAttachListener? = null

    init {
        inflate(context, R.layout.discover_bucket_view, this)
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        itemList = findViewById(R.id.itemList)
        itemList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemList.adapter = bucketItems
        itemList.addOnScrollListener(DiscoverScrollListener(this))
        bucketItems.itemClickListener = object : Consumer<DiscoverItemView> {
            override fun accept(value: DiscoverItemView) {
                itemConsumer?.accept(value, bucketItems)
            }
        }
        bucketItems.favoriteClickListener = object : Consumer<BooleanParcelable?> {
            override fun accept(value: BooleanParcelable?) {
                // Null results from the adapter are dropped, so resultConsumer only ever receives
                // a value.
                value?.let { resultConsumer?.accept(it) }
            }
        }
        // "See all" opens the bucket browser on this row's bucket, as on the store rows (BucketView).
        findViewById<TextView>(R.id.btnBrowseBucket).setOnClickListener {
            (bucket as? DiscoverBucket)?.let { BucketClickHandler.open(this, it) }
        }
    }

    fun setViewPool(pool: RecyclerView.RecycledViewPool?) {
        itemList.setRecycledViewPool(pool)
    }

    fun setFavoriteClickConsumer(consumer: Consumer<BooleanParcelable>?) {
        // This sets the same field as the public resultConsumer.
        resultConsumer = consumer
    }

    override fun setDiscoverRow(discoverRow: DiscoverBucket2) {
        // A row that is not a DiscoverBucket still gets stored and titled, but the adapter keeps
        // its previous items.
        bucket = discoverRow
        findViewById<TextView>(R.id.title).text = discoverRow.title
        if (discoverRow is DiscoverBucket) {
            bucketItems.submitItems(discoverRow.items, discoverRow.displayType)
            // Only the "FAVORITES" display type hands the adapter to favoriteAdapterConsumer.
            if (discoverRow.displayType == "FAVORITES") {
                favoriteAdapterConsumer?.accept(bucketItems)
            }
        }
    }

    /** The row is laid out on screen: from now on each item card shown counts as an impression. */
    fun notifyLayoutReady() {
        // Without this guard a second call would register another listener and count every card
        // twice.
        if (attachListener != null) return
        val listener = ItemAttachListener(context, this)
        attachListener = listener
        itemList.addOnChildAttachStateChangeListener(listener)
        // Cards attached before the listener existed never trigger it, so they are replayed here
        // by hand.
        for (i in 0 until itemList.childCount) {
            listener.onChildViewAttachedToWindow(itemList.getChildAt(i))
        }
    }

    fun onHorizontalScroll() {
        // This does nothing while scrollListener is null.
        scrollListener?.run()
    }
}
