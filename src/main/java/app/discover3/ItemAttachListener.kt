/*
 * Records a discover impression each time an item view attaches to the window, for views that are
 * ItemWrapperSubtype or StoreViewItemView and carry an Item. The display type comes from the
 * owner's current row, and the position comes from the parent RecyclerView.
 */
package app.discover3

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ImpressionContextType
import app.analytics2.ItemImpressionManager
import app.ui.discover.ItemWrapperSubtype
import app.store.StoreViewItemView
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.response.Item

class ItemAttachListener(
    private val context: Context,
    private val owner: LayoutReadyCallback
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        if (view is ItemWrapperSubtype) {
            val item = view.item;
            if (item is Item) {
                // The owner's discoverRow must be a DiscoverBucket, or the cast throws; the
                // position falls back to -1 when the parent is not a RecyclerView.
                ItemImpressionManager.getInstance(context).addImpression(
                    item, ImpressionContextType.DISCOVER, (owner.discoverRow as DiscoverBucket).displayType,
                    (view.parent as? RecyclerView)?.getChildAdapterPosition(view) ?: -1, 0, null
                );
            }
        }
        if (view is StoreViewItemView) {
            val item = view.item;
            if (item is Item) {
                ItemImpressionManager.getInstance(context).addImpression(
                    item, ImpressionContextType.DISCOVER, (owner.discoverRow as DiscoverBucket).displayType,
                    (view.parent as? RecyclerView)?.getChildAdapterPosition(view) ?: -1, 0, null
                );
            }
        }
    }

    /**
     * Detaching records nothing.
     */
    override fun onChildViewDetachedFromWindow(view: View) {}
}
