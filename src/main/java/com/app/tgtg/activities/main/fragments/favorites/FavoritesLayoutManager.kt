/*
 * Lays out the favorites list vertically. After the first layout pass that shows at least one row,
 * it clears the fragment's firstLoad flag and asks the fragment to bind the visible items. This
 * happens only while firstLoad is true.
 */
package com.app.tgtg.activities.main.fragments.favorites

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.FavoritesFragment

class FavoritesLayoutManager(
    private val pagingAdapter: FavoritesFragment, context: Context
) : LinearLayoutManager(context) {

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)

        if (!pagingAdapter.firstLoad)
            return

        // Bind only once the first layout shows at least one item
        if (findLastVisibleItemPosition() < 0 ||
            findLastVisibleItemPosition() - findFirstVisibleItemPosition() + 1 <= 0
        ) return

        // Clearing the flag before binding makes later layout passes return early at the check
        // above.
        pagingAdapter.firstLoad = false
        pagingAdapter.bindVisibleItems()
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
}
