/*
 * Shows the browse results as a paged vertical list. The view model is shared with the host
 * activity, and its list and refresh LiveData are observed for the life of the view.
 * EndlessScrollListener asks the view model for each page as the user scrolls. Rows go through a
 * ConcatAdapter of the item adapter followed by a footer adapter. refreshList empties both
 * adapters and restarts paging at page 1; it runs once the view is set up, and again on resume
 * when the view model reports a stale cache. Views are found through a per-view cache, and
 * impressions are checked for on-screen rows on resume and on vertical scroll.
 */
package app.browse.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsEvent
import app.analytics2.ImpressionContextType
import app.analytics2.ItemImpressionManager
import app.browse2.ItemAdapter
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.browse.ui.SetupFastAdapterLayoutManager
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.customview.GenericErrorView
import app.bottomsheet.LoadingPopup
import extensions.observeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import clicks.ListClickHandler
import listeners.ShowMessageListener
import app.database.LocationService
import app.database.SearchFilterManager
import app.model.filter.ScreenEvent
import observation.CaseObserver
import app.checkout.MultiCaseObserver
import adapters.ItemListAdapter
import app.list.ListEntry
import paging.PageLoader
import androidx.recyclerview.widget.ConcatAdapter
import app.settings.AppSettings2
import tracking.Analytics
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext

class BrowseListFragment public constructor() : Fragment(), CoroutineScope {
    /**
     * Footer rows shown after the items. It is assigned in onActivityCreated, which must happen
     * before refreshList runs, since refreshList clears it.
     */
    lateinit var footerAdapter: ItemListAdapter<ListEntry>
    /**
     * Item rows, with stable ids turned on in onActivityCreated.
     */
    @JvmField
    var adapter: ItemListAdapter<ListEntry> = ItemListAdapter<ListEntry>()
    /**
     * Created in onActivityCreated; while it is null, refreshList starts no load.
     */
    @JvmField
    var scrollListener: EndlessScrollListener? = null
    /** The list of this screen while its view exists, as the loading observer reads it. */
    @JvmField
    var listView: RecyclerView? = null
    /** Loads a page of the list through the scroll listener (null before the list is set up). */
    val pageLoader: PageLoader?
        get() = scrollListener?.let { listener -> PageLoader { page -> listener.resetPageCount(page) } }
    /** The list's adapter, as the pull-to-refresh callback reads it. */
    val listAdapter: ItemListAdapter<ListEntry>
        get() = adapter
    /** Loads the list again from the first page. */
    fun loadItems() = refreshList()
    /** The view of the layout with [id], as the pull-to-refresh callback looks it up. */
    fun findCachedViewById(id: Int): View? = findViewCached(id)
    /**
     * The last page number EndlessScrollListener asked to load.
     */
    @JvmField
    var page: Int = 1

    companion object {
        /** The number of the first page of the list, where paging starts again on a refresh. */
        const val INITIAL_POSITION = 1
    }
    private var layoutManager: SetupFastAdapterLayoutManager? = null
    /**
     * Views found by id within the current fragment view. It is cleared in onDestroyView, so no
     * view of a destroyed layout is handed out.
     */
    private var viewCache: LinkedHashMap<Int, View> = LinkedHashMap<Int, View>()
    private var rootView: View? = null

    fun getViewModel(): BrowseViewModel {
        return viewModelLazy.value
    }

    /**
     * Scoped to the host activity, so this view model is shared with other fragments of that
     * activity and outlives this fragment's view; its Factory builds it on first access.
     */
    private val viewModelLazy: Lazy<BrowseViewModel> = activityViewModels<BrowseViewModel> { BrowseViewModel.Factory(requireContext()) }

    private val helperLazy: Lazy<Analytics> = lazy { Analytics.getInstance() }

    /**
     * Parent of coroutines started with this fragment as their CoroutineScope; coroutineContext
     * joins it with the main dispatcher.
     */
    private var job: Job = Job()
    /**
     * Created on first use, from the fragment's context.
     */
    private val loadingHelperLazy: Lazy<LoadingPopup> = lazy { LoadingPopup(requireContext()) }
    private val viewMode: ImpressionContextType = ImpressionContextType.LIST
    var needsScrollCheck: Boolean = true

    override val coroutineContext: CoroutineContext
        get() {
            return this.job.plus(Dispatchers.Main)
        }

    fun getLoadingHelper(): LoadingPopup {
        return loadingHelperLazy.value
    }

    /**
     * Wires up the list once the view exists. Observers, layout manager, adapters and scroll
     * listener are all set before the closing refreshList, which needs footerAdapter and
     * scrollListener in place to clear the footer and start loading page 1.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With change animations off, a row updated in place is redrawn without a cross-fade.
        val itemAnimator: RecyclerView.ItemAnimator? = (this.findViewCached(R.id.rvListItems) as RecyclerView).getItemAnimator()
        (itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)
        val model: BrowseViewModel = this.getViewModel()
        val context: Context = this.requireContext()
        // Cleared again in onDestroy.
        model.pagingState = LocationService.getInstance(context)
        val listObserver = MultiCaseObserver(this, 6)
        val refreshObserver = CaseObserver(this, 2)
        val viewModel: BrowseViewModel = this.getViewModel()
        // The view lifecycle owner stops these updates when the view is destroyed, so a recreated
        // view doesn't collect a second observer.
        viewModel.listItems.observe(this.getViewLifecycleOwner(), listObserver)
        viewModel.isRefreshing.observe(this.getViewLifecycleOwner(), refreshObserver)
        observeEvent(viewModel.isVisible, this.getViewLifecycleOwner()) { visible ->
            if (visible && this.getActivity() is ShowMessageListener) {
                (this.getActivity() as ShowMessageListener).showMessage()
            }
        }
        observeEvent(viewModel.itemsState, this.getViewLifecycleOwner()) { state ->
            if (state is ScreenEvent.Confirm) {
                // Retrying from the error view reloads the list
                this.showError(ScreenEvent.Confirm(RefreshListAction(this)))
            } else {
                this.showError(state)
            }
        }
        this.layoutManager = SetupFastAdapterLayoutManager(this, this.getContext())
        (this.findViewCached(R.id.rvListItems) as RecyclerView).setLayoutManager(this.layoutManager)
        this.footerAdapter = ItemListAdapter<ListEntry>()
        // Footer adapter is placed after the item adapter and handed to the endless scroll listener
        this.adapter.setHasStableIds(true)
        // Its onLoadMore fetches each further page, and its onScrolled checks impressions on
        // vertical moves of more than 10 pixels.
        this.scrollListener = EndlessScrollListener(this, this.footerAdapter)
        (this.findViewCached(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener(
            com.adyen.checkout.bcmc.MultiListenerDispatcher(this, 7)
        )
        // Taps go to ItemClickHandler, which acts only on item entries.
        this.adapter.clickListener = ListClickHandler(ItemClickHandler(this))
        val recyclerView: RecyclerView = this.findViewCached(R.id.rvListItems) as RecyclerView
        // Kept so the loading observer can reach the list; set back to null in onDestroyView.
        this.listView = recyclerView
        recyclerView.addOnScrollListener(this.scrollListener!!)
        recyclerView.setLayoutManager(recyclerView.getLayoutManager())
        // Item rows come first in this ConcatAdapter, so a list position below the item count is
        // also an index into adapter.adapterItems, which trackVisibleItems relies on.
        recyclerView.setAdapter(ConcatAdapter(this.adapter, this.footerAdapter))
        this.refreshList()
    }

    /**
     * Restarts the list. When the view exists, it scrolls to the top and empties both adapters;
     * then, given a scroll listener, it resets paging to page 1. When the view is gone, only the
     * paging reset runs.
     */
    fun refreshList() {
        var result: Unit? = null
        if ((this.findViewCached(R.id.rvListItems) as RecyclerView?) != null) {
            (this.findViewCached(R.id.rvListItems) as RecyclerView).scrollToPosition(0)
            this.footerAdapter.clear()
            this.adapter.clear()
        }
        val listener: EndlessScrollListener? = this.scrollListener
        if (listener != null) {
            // A reload from page 1 marks the list fresh as it starts, so the onResume that follows
            // starts no second page-1 load.
            getViewModel().lastUpdateMillis = System.currentTimeMillis()
            listener.resetPageCount(1)
            result = Unit
        }
        // Without a scroll listener the helper is used instead, when enabled
        if (result == null && AppSettings2.instance.getConfig().enabled) {
            this.helperLazy.value.flush()
        }
    }

    /**
     * Drops the paging state set in onActivityCreated, since the view model outlives this
     * fragment.
     */
    override fun onDestroy() {
        getViewModel().pagingState = null
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Closes the loading popup if it is still on screen when the fragment leaves its activity.
        if (this.getLoadingHelper().shown) {
            this.getLoadingHelper().dismissLoading()
        }
    }

    /**
     * Clears impressions already recorded, checks the rows on screen again, sends the screen
     * event, and reloads when the view model's cache is stale.
     */
    override fun onResume() {
        val context: Context = requireContext()
        ItemImpressionManager.getInstance(context).clearImpressions()
        val layoutManager: RecyclerView.LayoutManager? = (this.findViewCached(R.id.rvListItems) as RecyclerView).getLayoutManager()
        val firstVisible: Int = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // -1 means no row is laid out yet, so nothing can be checked now and needsScrollCheck is
        // set instead.
        if (firstVisible > -1) {
            this.trackVisibleItems()
        } else {
            this.needsScrollCheck = true
        }
        super.onResume()
        this.sendScreenAnalytics()
        // refreshList marks the cache fresh when it starts, so a stale cache triggers exactly one
        // reload per resume.
        if (getViewModel().isCacheStale()) {
            this.refreshList()
        }
    }

    /**
     * Checks every row from the first to the last visible position, inclusive, for an impression.
     * Rows are matched to adapter.adapterItems by position. Only ItemAdapter entries with an item
     * and a laid-out view are checked; footer positions lie past the item list, give null and are
     * skipped. Example: first 3 and last 5 checks 3, 4 and 5; if either is -1, nothing is checked.
     */
    fun trackVisibleItems() {
        val layoutManager: RecyclerView.LayoutManager? =
            (this.findViewCached(R.id.rvListItems) as RecyclerView).getLayoutManager()
        val manager: LinearLayoutManager = layoutManager as LinearLayoutManager
        val first: Int = manager.findFirstVisibleItemPosition()
        var final: Int = manager.findLastVisibleItemPosition()
        if (!(first == -1) && !(final == -1)) {
            if (first <= final) {
                var current: Int
                var position: Int = first
                do {
                    current = position
                    val next: Int = position + 1
                    val entry = this.adapter.adapterItems.getOrNull(position)
                    val view: View? = manager.findViewByPosition(position)
                    if (view != null) {
                        if (entry is ItemAdapter) {
                            val itemAdapter: ItemAdapter = entry
                            val item = itemAdapter.item
                            if (item != null) {
                                val trackerContext: Context = requireContext()
                                // Each check reports the LIST context type and the row's position.
                                ItemImpressionManager.getInstance(trackerContext).checkViewForImpression(
                                    item,
                                    view,
                                    this.viewMode,
                                    0,
                                    position,
                                    null
                                )
                            }
                        }
                    }

                    // Stops after the last visible position; the loop body runs at least once
                    // because first <= final.
                    if (current == final) {
                        break
                    }

                    position = next
                } while (true)
            }
        }
    }

    /**
     * Shows the state in the error view and hides the list.
     */
    fun showError(state: ScreenEvent) {
        (this.findViewCached(R.id.errorView) as GenericErrorView).showError(state)
        (this.findViewCached(R.id.rvListItems) as RecyclerView).setVisibility(View.GONE)
    }

    /**
     * Sends the list screen event with five properties from the shared search filter: whether a
     * search is set, whether a time filter is set, the selected categories, the hide-sold-out flag
     * and the selected diet types.
     */
    fun sendScreenAnalytics() {
        val analyticsManager: AnalyticsManager = AnalyticsManager
        val event: AnalyticsEvent = AnalyticsEvent.SCREEN_LIST
        val hasSearch = SearchFilterManager.filter.hasSearch()
        val hasTimeFilter = SearchFilterManager.filter.hasTimeFilter()
        val filter = SearchFilterManager.filter
        val properties: Map<String, Any?> = mapOf(
            Pair("Has_Search", hasSearch),
            Pair("Has_Time_Filter", hasTimeFilter),
            Pair("Selected_Category", filter.categories),
            Pair("Hide_Sold_Out", filter.hideSoldOut),
            Pair("Selected_DietType", SearchFilterManager.filter.dietTypes)
        )
        analyticsManager.trackEventWithProperties(event, properties)
    }

    /**
     * Inflates without attaching to the container; the fragment manager adds the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.browse_list, container, false)
        rootView = view
        return view
    }

    /**
     * Returns the cached view for id, or else finds it in the current fragment view and caches it.
     * A miss, whether because no view exists yet or the id isn't in the layout, returns null and
     * isn't cached, so the next call looks again.
     */
    fun findViewCached(id: Int): View? {
        val cache: LinkedHashMap<Int, View> = this.viewCache
        var view: View? = cache[id]
        val key: Int = id
        if (cache[id] == null) {
            val root: View? = this.getView()
            view = if (root != null) root.findViewById(id) else null
            if (view != null) {
                cache[key] = view
            }
        }

        return view
    }

    /**
     * Forgets views of the destroyed layout, so a recreated view is looked up afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
        listView = null
    }
}
