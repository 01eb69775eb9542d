package app.discover2

import app.discover.actions.FeedTask
import app.ui.discover.DiscoverItemAdapter
import app.ui.discover.DiscoverItemView
import app.ui.discover.ItemWrapperSubtype
import app.utils.openItemDetails
import com.app.tgtg.model.remote.item.response.Item

class ItemClickHandler(val fragment: DiscoverFragment) : nd.b_2<DiscoverItemView, DiscoverItemAdapter> {

	override fun a(item: DiscoverItemView, subItemAdapter: DiscoverItemAdapter) {
		// Only item-bearing views react; any other view type is ignored.
		if (item is ItemWrapperSubtype || item is DiscoverItemTypes.ItemEntry) {
			item.item?.let { wrappedItem ->
				if (wrappedItem is Item) {
					val displayType = subItemAdapter.displayType
					wrappedItem.information.itemId?.let { itemId ->
						fragment.requireActivity().openItemDetails(
							itemId.toString(), null, "discover", displayType
						)
					}
					// The feed task is queued even when itemId is null and no details screen
					// opened.
					val model = fragment.viewModel
					model.pendingAction = FeedTask(model, item, fragment.callbacks, 0)
				}
			}
		}
	}
}
