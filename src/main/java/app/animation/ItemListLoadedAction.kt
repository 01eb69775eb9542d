package app.animation

import android.view.View
import app.browse2.ItemAdapter

/**
 * Replaces the adapter contents with the loaded page and marks the end when the page is short or
 * the last page is reached.
 */
class ItemListLoadedAction(private val fragment: FavoritesFragment) : Function1<List<ItemAdapter>, Unit> {
    override fun invoke(list: List<ItemAdapter>) {
        fragment.binding.swipeRefreshLayout.isRefreshing = false
        if (list.isNotEmpty()) {
            fragment.adapter.clear()
            fragment.adapter.addAll(list)

            fragment.binding.favoritesList.visibility = View.VISIBLE

            // A page shorter than pageSize, e.g. 7 of 20, means no further pages exist.
            if (list.size < fragment.viewModel.pageSize || fragment.viewModel.page >= fragment.viewModel.maxPage)
                fragment.viewModel.endReached = true

            fragment.binding.apply {
                emptyState.errorView.visibility = View.GONE
                favoritesList.visibility = View.VISIBLE
                tvTitle.visibility = View.VISIBLE
            }

            fragment.trackEmptyState(false)
        } else if (fragment.viewModel.page == 1)
            fragment.showEmptyState()
    }
}
