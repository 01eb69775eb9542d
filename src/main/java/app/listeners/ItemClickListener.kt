/*
 * Wraps an action that returns Unit into the click lambda that returns Boolean, the form
 * FastAdapter expects.
 */
package app.listeners

import android.view.View
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.IAdapter

/**
 * A FastAdapter row click handler written as an action on the tapped view, adapter, item and
 * position. The click is reported as not consumed, so the adapter's own click handling (selection)
 * still runs.
 */
class ItemClickListener<Item : GenericItem>(
    private val action: (View?, IAdapter<Item>, Item, Int) -> Unit
) : (View?, IAdapter<Item>, Item, Int) -> Boolean {

    override fun invoke(view: View?, adapter: IAdapter<Item>, item: Item, position: Int): Boolean {
        action(view, adapter, item, position)
        // Always false: returning true would mark the click as consumed and skip the adapter's
        // selection handling.
        return false
    }
}
