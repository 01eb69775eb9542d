/*
 * Wraps a four-argument lambda as a click handler, and onClick forwards all four arguments
 * unchanged.
 */
package clicks

import android.view.View
import adapters.ItemListAdapter
import app.list.ListEntry

/** Row-tap handler of an ItemListAdapter: the tapped view, the adapter, the row and its position. */
class ListClickHandler<T : ListEntry>(
    private val handler: (View?, ItemListAdapter<T>, T, Int) -> Unit
) {
    /**
     * Returns whatever the handler returns, which is Unit.
     */
    fun onClick(view: View?, adapter: ItemListAdapter<T>, item: T, position: Int) =
        handler(view, adapter, item, position)
}
