/*
 * Handles a click on a discover entry by opening its item screen and recording a FeedTask on the
 * view model. Entries other than ItemWrapperSubtype or StoreViewItemView, and wrapped items that
 * are not Item, are ignored.
 */
package app.discover2

import app.discover.actions.FeedTask
import app.ui.discover.DiscoverItemAdapter
import app.ui.discover.DiscoverItemView
import app.ui.discover.ItemWrapperSubtype
import app.store.StoreViewItemView
import app.analytics3.ItemActionHelper
import com.app.tgtg.model.remote.item.response.Item
import java.util.function.BiConsumer

class ItemClickHandler(val fragment: DiscoverFragment) : BiConsumer<DiscoverItemView, DiscoverItemAdapter> {

	override fun accept(item: DiscoverItemView, subItemAdapter: DiscoverItemAdapter) {
		if (item is ItemWrapperSubtype || item is StoreViewItemView) {
			item.item?.let { wrappedItem ->
				if (wrappedItem is Item) {
					// The adapter's displayType goes with the source tag "discover" to
					// openItemView.
					val displayType = subItemAdapter.displayType
					wrappedItem.information.itemId?.let { itemId ->
						ItemActionHelper.openItemView(
							fragment.requireActivity(), itemId.toString(), null, "discover", displayType
						)
					}
					// This runs even when itemId is null and no screen was opened.
					val model = fragment.viewModel
					model.feedTask = FeedTask(model, item, fragment.callbacks, 0)
				}
			}
		}
	}
}
