package app.store.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.response.Item

/**
 * Constructor
 * @param context view context.
 * @param items the list of items to add to the view.
 */
@SuppressLint("ViewConstructor")
class MoreFromStoreView(
    context: Context,
    val items: MutableList<Item>,
    private var referrer:String?
) : StoreInfoView(context) {

    /**
     * Only views that were found are cached. Missing ids are looked up again on every call.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * Reading the adapter before bind throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: StoreListAdapter

    init {
        // Inflating first makes rvStoreList findable. The grid then uses 2 spans when there is
        // more than one item, otherwise items.size.
        inflate(context, R.layout.store_view_more_item, this)
        (findCachedView(R.id.rvStoreList) as RecyclerView).layoutManager = GridLayoutManager(context, if (items.size > 1) 2 else items.size, HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(findCachedView(R.id.rvStoreList) as RecyclerView)
    }

    /**
     * Bind the similar store items to the recycler view.
     * @param store the store information to bind.
     */
    override fun bind(store: StoreInformation) {
        // The title is set from a fixed string resource, not from the store.
        this.store = store
        (findCachedView(R.id.title) as TextView).text = context.getText(R.string.store_view_more_from_this_store_title)
        // A new adapter is made on every bind, and it shares this view's items list rather than a
        // copy.
        adapter = StoreListAdapter(items, referrer)
        (findCachedView(R.id.rvStoreList) as RecyclerView).adapter = adapter
    }

    /**
     * Returns the cached view for the id if available, otherwise looks it up
     * with findViewById and caches it when found.
     * @param redId id of the view to find.
     * @return returns the applicable view.
     */
    private fun findCachedView(redId: Int): View? {
        // A null here means the id was never looked up or was not found.
        var retView = viewCache[redId]
        if (retView == null) {
            retView = findViewById<View>(redId)
            if (retView != null) {
                viewCache[redId] = retView
            }
        }
        return retView
    }
}
