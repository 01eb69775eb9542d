package app.browse.list

import android.os.Handler
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import browseloading.FetchListItemsTask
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
    footerAdapter: qj.a_2<sj.a_2<*, *>>
) : xj.a_2(footerAdapter) {
    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.b(recyclerView, dx, dy)
        // Only noticeable vertical movement triggers impression tracking
        if ((dy < -10) || (dy > 10)) {
            fragment.trackVisibleItems()
        }
    }

    /**
     * Loads the given page. The page number is stored on the fragment and posted to the main
     * thread first, then the fetch runs in the view model's scope.
     */
    override fun e(page: Int) {
        fragment.page = page
        val handler: Handler = Handler()
        handler.post(LoadMoreRunnable(fragment, page, 0))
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
        viewModel.isRefreshing.l(true)
        // The loading task is a prebuilt suspend block run in the view model's scope
        viewModel.viewModelScope.launch(
            block = FetchListItemsTask(page, viewModel, mi, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
