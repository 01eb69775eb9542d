package com.app.tgtg.activities.main.fragments.favorites

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.FavoritesFragment

/**
 * Vertical list manager of the favourites list: after every completed layout the rows now fully
 * visible are tracked as impressions.
 */
class PagingLayoutManager(val fragment: FavoritesFragment, context: Context?) : LinearLayoutManager(context) {
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        fragment.bindVisibleItems()
    }
}
