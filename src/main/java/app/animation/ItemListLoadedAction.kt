package app.animation

import android.view.View
import app.browse2.ItemAdapter

/**
 * Replaces the adapter contents with the loaded page and marks the end when the page is short or
 * the last page is reached.
 */
class ItemListLoadedAction(private val fragment: FavoritesFragment) : Function1<List<ItemAdapter>, Unit> {
    override fun invoke(list: List<ItemAdapter>) {
        val binding = fragment.binding ?: return
        binding.swipeRefreshLayout.isRefreshing = false
        if (list.isNotEmpty()) {
            // The first page replaces what was shown; later pages are appended. Whether further
            // pages exist is decided by the view model (a page shorter than pageSize ends it).
            if (fragment.viewModel.pageCount <= 1) fragment.adapter.clear()
            fragment.adapter.addAll(list)

            binding.favoritesList.visibility = View.VISIBLE

            binding.apply {
                errorView.visibility = View.GONE
                favoritesList.visibility = View.VISIBLE
                tvTitle.visibility = View.VISIBLE
            }

            fragment.trackEmptyState(false)
        } else if (fragment.viewModel.pageCount <= 1)
            fragment.showEmptyState()
    }
}
