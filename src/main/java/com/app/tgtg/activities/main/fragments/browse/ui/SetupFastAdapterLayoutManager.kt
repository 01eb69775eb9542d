/*
 * Lays out the browse list vertically with full-width rows. After the first layout that shows at
 * least one item, it clears the fragment's needsScrollCheck flag and asks it to track the visible
 * items.
 */
package com.app.tgtg.activities.main.fragments.browse.ui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browse.list.BrowseListFragment

class SetupFastAdapterLayoutManager(private val adapter: BrowseListFragment, context: Context?) : LinearLayoutManager(context) {
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        // New children span the list's width and wrap their content's height.
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)

        if (!adapter.needsScrollCheck) return

        val end = findLastVisibleItemPosition()
        // A negative position means no item has been laid out yet, so the check waits for a later
        // layout.
        if (end < 0) return

        val numItemsVisible = end - findFirstVisibleItemPosition() + 1

        if (numItemsVisible <= 0) return

        // Runs only once, after the first layout that shows items.
        adapter.needsScrollCheck = false

        adapter.trackVisibleItems();
    }
}
