package app.browse.list

import android.os.Handler
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.browse.list2.fetchListItems
import adapters.ItemListAdapter
import app.list.ListEntry
import app.list.EndlessListScrollListener
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.settings.AppSettings2
import app.challenge.ChallengeUtils

/**
 * Pages the list when scrolling nears the end, and tracks impressions on scroll.
 */
class EndlessScrollListener(
    private val fragment: BrowseListFragment,
    footerAdapter: ItemListAdapter<ListEntry>
) : EndlessListScrollListener(footerAdapter) {
    /** The page being loaded (1 while the list loads from the start), as the loading observer reads it. */
    @JvmField
    var state: Int = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only noticeable vertical movement triggers impression tracking
        if ((dy < -10) || (dy > 10)) {
            fragment.trackVisibleItems()
        }
    }

    /**
     * Loads the given page. The page number is stored on the fragment and posted to the main
     * thread first, then the fetch runs in the view model's scope.
     */
    override fun onLoadMore(page: Int) {
        state = page
        fragment.page = page
        val handler: Handler = Handler()
        handler.post(LoadMoreRunnable(fragment, page))
        val viewModel: BrowseViewModel = fragment.getViewModel()
        var mi: Double = AppSettings2.getSearchRadius()
        // No stored radius: use the default distance
        if (mi == 0.0) {
            mi = 10.0
            if (AppSettings2.usesImperialUnits()) {
                mi = ChallengeUtils.milesToKilometers(5.0)
            }
        }
        Log.d("BrowseViewModel", "fetchListItems $page")
        // Shows the refresh indicator before the fetch starts.
        viewModel.isRefreshing.setValue(true)
        // The loading task is a prebuilt suspend block run in the view model's scope
        viewModel.viewModelScope.launch(
            block = { viewModel.fetchListItems(page, mi) }
        )
    }
}
