/*
 * Handles a tap on a single cluster item. It animates that item's marker with a stock label and
 * scrolls the item list to the group holding the item. It then makes the list visible, either by
 * fading it in or by calling showItemList. The marker animation gets a ShowMapAction, which again
 * sets scrollSelected and shows the list. The list is looked up through requireView, so the
 * fragment must have a view when a tap arrives.
 */
package app.browse.map

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.AnimationCancelAction
import app.map.cluster.ClusterItem
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import app.auth2.AnimatorCallbacks

class ItemClusterClickHandler(private val browser: BrowseMapFragment) :
    Function1<ClusterItem, Boolean> {

    override fun invoke(clusterItem: ClusterItem): Boolean {
        // The cast throws ClassCastException for any cluster item that is not an Item.
        val item = clusterItem as Item
        browser.scrollSelected = true
        browser.clusterRenderer.animateMarker(
            item,
            when (item.hasStock()) {
                // Five or more available gives "many", one to four gives "few", and zero or fewer
                // gives "no". For example, 3 left gives "few", and an item without stock gives
                // "no" whatever its count.
                true -> when (item.itemsAvailable) {
                    in 5..Int.MAX_VALUE -> "many"
                    in 1..4 -> "few"
                    else -> "no"
                }
                else -> "no"
            },
            ShowMapAction(browser)
        )
        // index of the last item group that contains the clicked item
        var position = -1
        // Every group is scanned without stopping early, so a later match overwrites an earlier
        // one. Ids are compared case-sensitively.
        browser.adapter.itemGroups.forEachIndexed { index, group ->
            if (group.filter { element ->
                    element.information.itemId.equals(item.information.itemId, false)
                }.isNotEmpty()
            ) {
                position = index
            }
        }
        if (position > -1) {
            browser.requireView().findViewById<RecyclerView>(R.id.itemList)
                .scrollToPosition(position)
        }
        val itemListView = browser.requireView().findViewById<RecyclerView>(R.id.itemList)
        // A hidden list is faded to full alpha over 250 ms, and the animator listener gets start
        // and end callbacks. A visible list goes straight to showItemList.
        if (itemListView.visibility != View.VISIBLE) {
            val duration = 250
            val animator = itemListView.animate().alpha(1f)
                .setDuration(duration.toLong())
            val listener = AnimatorCallbacks()
            listener.startCallback = ClusterAnimationStartListener(browser, 1)
            listener.endCallback = AnimationCancelAction(browser, 3)
            animator.setListener(listener)
        } else {
            browser.showItemList()
        }
        // Every tap returns false.
        return false
    }
}
