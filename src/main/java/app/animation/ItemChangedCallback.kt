/*
 * Receives card taps and favorite toggles from the item list adapter.
 */
package app.animation

import com.app.tgtg.model.remote.item.response.Item
import paging.BaseCallback

interface ItemChangedCallback : BaseCallback {
    fun onItemClicked(item: Item)
    fun onFavoriteToggled(item: Item)
}
