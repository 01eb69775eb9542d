/*
 * Bundles an item with its card binding and callback for the card's click handlers.
 */
package app.animation

import app.ui.binding.StoreCardBindingBase
import com.app.tgtg.model.remote.item.response.Item

class ItemBindingParams(val item: Item, val itemBinding: StoreCardBindingBase, val itemChangedCallback: ItemChangedCallback)
