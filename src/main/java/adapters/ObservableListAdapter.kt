/*
 * Passes a tapped row and its position straight to the function given when the object was built.
 */
package adapters

import app.list.ListEntry

/**
 * Click handling of an ObservableList: a tapped row and its position go to the handler.
 */
class ObservableListAdapter(private val onClick: (ListEntry, Int) -> Unit) {
    fun onRowClicked(entry: ListEntry, position: Int) = onClick(entry, position)
}
