/*
 * Shows the user's favourite items in a paged RecyclerView and switches the screen between list,
 * empty and error states. onViewCreated wires the layout manager, scroll listener, adapter and
 * view-model observers, then resets and loads the first page, and a pull to refresh does the same.
 * loadData fetches on the IO dispatcher through the view model, which fills the adapter, and turns
 * failures into ScreenEvent states shown by showState. Toggling a favourite removes its rows at
 * once, shows the empty state when none remain, and sends the change to the API in the background.
 * binding is non-null only between onCreateView and onDestroyView, and the methods that use
 * binding!! must run inside that window.
 */
package app.animation

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel
import com.app.tgtg.activities.main.fragments.favorites.FavoritesLayoutManager
import app.browse2.ItemAdapter
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.analytics2.ImpressionContextType
import app.analytics2.ItemImpressionManager
import app.api.ApiClient
import app.auth2.MainNavigator
import app.auth2.TokenUtil
import network.isHttpErrorWithCode
import app.discover4.DisplayType
import extensions.setOnClickAction
import app.database.LocationService
import app.dispatch.DispatchCallback
import app.errors.FetchException
import app.feed.FeedCallback
import app.model.filter.ScreenEvent
import app.analytics3.ItemActionHelper
import app.settings.AppSettings2
import app.ui.binding.FavoritesBindingBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class FavoritesFragment : ContextWrapperFragment(), CoroutineScope, ItemChangedCallback {
    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    private lateinit var paginationListener: InfiniteScrollListener
    /**
     * Stays null until onViewCreated sets FAVORITE_LIST, and bindVisibleItems records nothing
     * while it is null.
     */
    private var listType: ImpressionContextType? = null
    var binding: FavoritesBindingBase? = null
    /**
     * Looked up on the first load, then kept and reused for later pages and refreshes.
     */
    private var location: LatLngInfo? = null
    val viewModel by activityViewModels<FragmentFavoritesViewModel>()
    private var job = Job()
    private var emptyAnimation: LottieAnimationView? = null
    /**
     * Lets trackEmptyState report only once until onPause clears it, so each visit to the screen
     * sends at most one event.
     */
    private var emptyReported = false
    /**
     * Disposes the margin subscription made in onViewCreated; onDestroyView calls it.
     */
    private var disposeMargin: (() -> Unit)? = null
    /**
     * Created once per fragment with an empty row list, so it outlives a recreated view; rows is
     * the list that the code here reads and edits.
     */
    val adapter = ItemListAdapter(this, mutableListOf())

    /** The main screen's bottom-bar tab state, read by ChangeObserver's tooltip branch. */
    val mainViewModel: MainTabState
        get() = MainTabState(requireActivity())

    /** The main screen's "favourites for sale" hint, shown and hidden by ChangeObserver. */
    val tooltip = FavoritesForSaleTooltip(this)

    var firstLoad = true

    /**
     * Joins job with the main dispatcher: a launch without its own dispatcher runs on the main
     * thread, and every launched coroutine is a child of job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Records an impression for each completely visible row that is an ItemAdapter holding an
     * item, passing the row position as its index; if rows 2 to 4 are visible, three impressions
     * go out with positions 2, 3 and 4.
     */
    fun bindVisibleItems () {
        if (listType == null) return
        val manager = binding!!.favoritesList.layoutManager as LinearLayoutManager
        val firstVisible = manager.findFirstCompletelyVisibleItemPosition()
        val lastVisible = manager.findLastCompletelyVisibleItemPosition()

        // The manager returns -1 when no row is completely visible, and the range would be empty
        // or inverted.
        if (firstVisible == -1 || lastVisible == -1 || firstVisible > lastVisible) return

        for (i in firstVisible..lastVisible) {
            // getOrNull covers positions past the row list, and rows of other types are skipped by
            // the safe cast.
            val row = adapter.rows.getOrNull(i) as? ItemAdapter
            val view = manager.findViewByPosition(i)

            val item = row?.item
            if (item != null && view != null) {
                ItemImpressionManager.getInstance(requireContext()).addImpression(
                    item, listType!!, DisplayType.FAVORITES.name, i, 0, null
                )
            }
        }
    }
    fun loadData(page: Int) {
        // Set before the coroutine starts, so the fetch counts as running from this call on; reset
        // clears it.
        viewModel.isFetching = true
        launch(Dispatchers.IO) {
            try {
                if (location == null) {
                    location = LocationService.getInstance(requireActivity()).getCurrentLocation()
                }
                viewModel.fetchListItems(location, page, adapter)
            } catch (e: Throwable) {
                // Handle specific exceptions
                when (e) {
                    is FetchException -> {
                        // A fetch that needs a new login shows the Cancel state; the other fetch
                        // failures show Reset when no location has been chosen, or Confirm, whose
                        // action resets the list. Errors that are not FetchException show Confirm.
                        if (e.needsRelogin) {
                            // showState changes views, so it has to run on the main thread.
                            withContext(Dispatchers.Main) { showState(ScreenEvent.Cancel) }
                        } else {
                            // The status text is compared without regard to case.
                            if (AppSettings2.locationStatus().equals("No selected location", ignoreCase = true))
                                withContext(Dispatchers.Main) { showState(ScreenEvent.Reset) }
                            else withContext(Dispatchers.Main) { showState(ScreenEvent.Confirm{ reset() }) }
                        }
                    }
                    else -> withContext(Dispatchers.Main) { showState(ScreenEvent.Confirm{ reset() }) }
                }
            }
        }
    }

    /**
     * Scrolls to the top, empties the rows and zeroes the view model's paging counters, so the
     * next nextPage() starts over; it needs a live binding.
     */
    fun reset() {
        binding!!.favoritesList.scrollToPosition(0)
        adapter.rows.clear()
        adapter.notifyDataSetChanged()
        viewModel.pageCount = 0
        viewModel.endReached = false
        viewModel.isFetching = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment attaches the returned root itself.
        binding = FavoritesBindingBase.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the subscription before binding is dropped, then clears the field so it cannot
        // be disposed twice.
        disposeMargin?.invoke()
        disposeMargin = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        emptyReported = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.favoritesList.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        listType = ImpressionContextType.FAVORITE_LIST

        // Setup RecyclerView
        binding!!.favoritesList.layoutManager = FavoritesLayoutManager(this, requireContext())

        // Takes the view model's page size, the layout manager set just above and a retry
        // callback, so it must come after the layout manager is assigned.
        paginationListener = InfiniteScrollListener(
            this, viewModel.pageSize, binding!!.favoritesList.layoutManager!!,
            RetryCallback(this)
        )
        binding!!.favoritesList.addOnScrollListener(paginationListener)

        binding!!.favoritesList.setHasFixedSize(true)
        binding!!.favoritesList.adapter = adapter

        with(viewModel) {
            // getContentIfNotHandled gives each event's content only once, so a recreated view
            // does not handle an old event again.
            bucketItems.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let(ItemListLoadedAction(this@FavoritesFragment))
            }
            errorEvent.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let(ErrorHandlerAction(this@FavoritesFragment))
            }
            // Only an explicit false hides the loading row and stops the refresh spinner; null and
            // true leave both as they are.
            isLoading.observe(viewLifecycleOwner) { loading ->
                if (loading == false) {
                    adapter.hideLoading()
                    binding?.swipeRefreshLayout?.isRefreshing = false
                }
            }
            emptyState.observe(viewLifecycleOwner) { noneInStock ->
                // Tells the host whether there are favourites to show.
                (activity as? FeedCallback)?.onFavoritesAvailable(noneInStock != true || adapter.rows.isNotEmpty())
            }
            selectedItem.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let { onItemClicked(it) }
            }
        }

        // A pull to refresh starts over from the first page, clearing the list first.
        binding!!.swipeRefreshLayout.setOnRefreshListener {
            reset()
            loadData(viewModel.nextPage())
        }

        // The first load runs the same reset then nextPage sequence as a pull to refresh, starting
        // from a zero page count.
        reset()
        loadData(viewModel.nextPage())
        emptyAnimation = binding!!.emptyState.animationView
        emptyAnimation?.let {
            // Loads the empty-state animation from the asset file and hands the result to
            // CompositionCallback with this view.
            LottieCompositionFactory.fromAsset(context, "emptycard.json").addListener(CompositionCallback(it, 0))
        }

        // Setup margin emitter subscription
        val mainActivity = activity as MainActivity
        // The cast needs MainActivity as host; any other activity throws here.
        val observer = mainActivity.marginEmmitter.subscribe(DispatchCallback(this, 3))
        // The subscription lives with this view and is disposed in onDestroyView.
        disposeMargin = { observer.dispose() }
    }

    /**
     * Hides the list, title and error view, fades the empty content in over 500 ms, wires the
     * Discover button and reports the empty screen.
     */
    fun showEmptyState() {
        binding!!.favoritesList.visibility = View.GONE
        binding!!.tvTitle.visibility = View.GONE
        binding!!.errorView.visibility = View.GONE
        if (binding != null) {
            val view = binding!!.emptyState.contentView

            // One-shot layout listener: once the empty view is laid out, it hides the Discover
            // container unless the button is shown and its visible rectangle is as tall as the
            // button, so a clipped button hides the whole container.
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the check runs for one layout pass only.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // Checked again because the layout pass can come after the view is destroyed.
                    if (binding != null) {
                        val gotoBtn = binding!!.emptyState.gotoDiscoverBtn
                        val rect = Rect()
                        val isButtonVisible = gotoBtn.isShown && gotoBtn.getGlobalVisibleRect(rect) && rect.height() >= gotoBtn.height
                        if (!isButtonVisible) binding!!.emptyState.discoverContainer.visibility = View.GONE
                    }
                }
            })

            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate()
                .alpha(1f)
                .setDuration(500)
                .start()
        }
        // Opens MainActivity on the Discover destination with no launch action, filter or token,
        // then finishes this activity.
        binding!!.emptyState.gotoDiscoverBtn.setOnClickAction {
            val activity = requireActivity()
            activity.startActivity(
                Intent(activity, MainActivity::class.java)
                    .putExtra("DESTINATION", MainNavigator.Destination.DISCOVER)
                    .putExtra("ACTION", MainNavigator.LaunchAction.NONE)
                    .putExtra("FILTER", null as Parcelable?)
                    .putExtra("TOKEN", null as String?)
            )
            activity.finish()
        }

        trackEmptyState(true)
    }
    /**
     * Items without an id are ignored; the others open the item screen with "favorites" as the
     * source.
     */
    override fun onItemClicked(item: Item) {
        if (item.information.itemId != null) {
            ItemActionHelper.openItemView(
                requireActivity(),
                item.information.itemId!!,
                null,
                "favorites"
            )
        }
    }

    /**
     * Only the first call after a reset of emptyReported is sent; later calls are dropped even
     * with a different isEmpty.
     */
    fun trackEmptyState(isEmpty: Boolean) {
        if (!emptyReported) {
            AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_FAVORITES, "Is_Empty", isEmpty)
            emptyReported = true
        }
    }
    override fun onFavoriteToggled(item: Item) {
        val matcher = ItemIdMatcher(item)
        // Removes every row whose item matches by ItemIdMatcher; rows that are not ItemAdapter
        // reach the matcher as null.
        adapter.rows.removeAll { matcher(it as? ItemAdapter) }
        adapter.notifyDataSetChanged()

        // When the last row goes, the empty state is shown and the host is told there are no
        // favourites.
        if (adapter.itemCount == 0) {
            showEmptyState()
            if (requireActivity() is FeedCallback) {
                (requireActivity() as FeedCallback).onFavoritesAvailable(false)
            }
        }

        // GlobalScope is not tied to job, so the request carries on after this fragment's view or
        // the fragment itself is gone.
        GlobalScope.launch {
            try {
                // The token is checked before the first request; on a 401 it is refreshed once and
                // the request repeated, and any other failure is rethrown.
                TokenUtil.validateToken()
                try {
                    ApiClient.getInstance().apiService.setFavorite(
                        item.information.itemId!!,
                        SetFavoriteRequest(item.favorite)
                    )
                } catch (e: Exception) {
                    // Retry once after refreshing the token on 401
                    if (e.isHttpErrorWithCode(401) && TokenUtil.refreshToken()) {
                        ApiClient.getInstance().apiService.setFavorite(
                            item.information.itemId!!,
                            SetFavoriteRequest(item.favorite)
                        )
                    } else {
                        throw e
                    }
                }
                // Set only after a request has succeeded; any failure skips it.
                AppSettings2.setFavoritesUpdated(true)
            } catch (e: Throwable) {
            }
        }
    }

    override val currentScreen: MainNavigator.Destination
        get() = MainNavigator.Destination.FAVORITES

    /**
     * Hides the list, title and empty content and shows the error view for the event; it does
     * nothing once the view is destroyed.
     */
    fun showState(event: ScreenEvent) {
        val binding = binding ?: return

        with(binding) {
            favoritesList.visibility = View.GONE
            tvTitle.visibility = View.GONE
            emptyState.contentView.visibility = View.GONE
            errorView.visibility = View.VISIBLE
            errorView.showError(event)
        }
    }
    companion object {

    }
}
