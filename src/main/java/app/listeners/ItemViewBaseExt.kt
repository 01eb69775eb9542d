/*
 * Plain assignment to the item property; null is accepted and passed through unchanged.
 */
package app.listeners

import com.app.tgtg.model.remote.item.response.Item
import modules.ItemViewBase

/**
 * The Java-style setter of ItemViewBase.item, in the form ChangeObserver calls it on the item
 * view modules.
 */
fun ItemViewBase.setItem(item: Item?) {
    this.item = item
}
