/*
 * Hosts a browse screen whose pager switches between a list page (BrowseListFragment) and a map
 * page (BrowseMapFragment), with tabs, a filter bar and a location header above them. onCreateView
 * builds BrowseViews. onViewCreated then wires the pager, the tab styling and the filter and
 * location callbacks. onResume restores the page held in startPage, which comes from the STARTPAGE
 * argument, follows every page selection and is also saved per user in settings. Filter changes,
 * filter clears and "refresh" intents all lead to refreshCurrentPage, which reloads only the page
 * on screen. A map reload sets isFetching on the activity-scoped BrowseViewModel, and that flag,
 * or MainActivity.isLocationChanged, makes the list reload when it is next selected.
 */
package app.browse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import app.auth2.MainNavigator
import app.discover2.BaseFragment
import app.browse3.BrowseViewPagerAdapter
import app.browse.list.BrowseListFragment
import app.browse.map.BrowseMapFragment
import app.browse2.ItemAdapter
import app.checkout.MultiCaseObserver
import app.database.SearchFilterManager
import app.database.UserSession
import app.dispatch.UiTask
import app.model.filter.ItemFilter
import app.settings.AppSettings2
import androidx.viewpager.widget.ViewPager
import com.app.tgtg.activities.main.fragments.browse.ui.filter.FilterListView
import com.app.tgtg.customview.LocationHeaderView
import com.google.android.material.tabs.TabLayout
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel

class BrowseFragment : BaseFragment() {

    /** The views of browse_view that this screen uses. */
    class BrowseViews(val root: View) {
        /**
         * Each lookup runs once, when the holder is built, so root must already be the inflated
         * browse_view. A missing id fails here with a null check rather than at a later use.
         */
        val pager: ViewPager = root.findViewById(R.id.pager)
        val tabs: TabLayout = root.findViewById(R.id.tabs)
        val filterList: FilterListView = root.findViewById(R.id.filterList)
        val locationHeader: LocationHeaderView = root.findViewById(R.id.locationHeader)
    }

    private var _binding: BrowseViews? = null
    /**
     * Throws if read before onCreateView has set _binding, so every method below relies on the
     * view already existing.
     */
    val binding get() = _binding!!

    /**
     * Page index to show on resume. It defaults to 0 when the argument is absent and is
     * overwritten by onPageSelected, so coming back to the screen keeps the last page.
     */
    private var startPage = 0

    private val cache = linkedMapOf<Any?, Any?>()

    /**
     * Scoped to the activity, so its flags outlive this fragment's view and are shared with any
     * fragment of the same activity that asks for this view model.
     */
    private val browseViewModel: BrowseViewModel by activityViewModels { BrowseViewModel.Factory(requireContext()) }

    /**
     * Lazy, so it is created on the first filter change. It only carries the debounced refresh
     * task.
     */
    private val handler by lazy { Handler() }

    /**
     * Set only when the host is a MainActivity. onViewCreated reads it unconditionally, so any
     * other host fails there.
     */
    lateinit var mainActivity: MainActivity

    lateinit var viewPagerAdapter: BrowseViewPagerAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) {
            mainActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            startPage = it.getInt(STARTPAGE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.browse_view, container, false)
        _binding = BrowseViews(view)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding.locationHeader.refreshLocation()
        binding.filterList.populateItems(false)
        // Jumps without animation. If startPage differs from the current item, this also fires
        // onPageSelected below.
        binding.pager.setCurrentItem(startPage, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With two pages, a limit of 1 keeps both fragments alive while either one is shown.
        binding.pager.offscreenPageLimit = 1

        viewPagerAdapter = BrowseViewPagerAdapter(childFragmentManager, mainActivity)
        binding.pager.adapter = viewPagerAdapter

        // setupWithViewPager builds the tabs from the adapter, so the custom views can only be set
        // after it; getTabAt gives null if the adapter has fewer pages.
        binding.tabs.setupWithViewPager(binding.pager)
        binding.tabs.getTabAt(0)?.customView = viewPagerAdapter.createTabView(0)
        binding.tabs.getTabAt(1)?.customView = viewPagerAdapter.createTabView(1)

        binding.pager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // Swaps the selected and unselected styles between the two tab views and stores the
            // page under "<userId>_browseStartPage". Any position other than 0 counts as page 1;
            // for example, swiping to position 1 writes 1 and sets startPage to 1.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        binding.tabs.getTabAt(0)?.let { tab0 ->
                            val view0 = tab0.customView!!
                            viewPagerAdapter.applySelectedStyle(view0, 0)
                            tab0.customView = view0
                        }
                        binding.tabs.getTabAt(1)?.let { tab1 ->
                            val view1 = tab1.customView!!
                            viewPagerAdapter.applyUnselectedStyle(view1, 1)
                            tab1.customView = view1
                        }
                        AppSettings2.usersettings.edit().putInt("${UserSession.instance.user.userId}_browseStartPage", 0).apply()
                        startPage = 0
                    }
                    else -> {
                        binding.tabs.getTabAt(0)?.let { tab0 ->
                            val view0 = tab0.customView!!
                            viewPagerAdapter.applyUnselectedStyle(view0, 0)
                            tab0.customView = view0
                        }
                        binding.tabs.getTabAt(1)?.let { tab1 ->
                            val view1 = tab1.customView!!
                            viewPagerAdapter.applySelectedStyle(view1, 1)
                            tab1.customView = view1
                        }
                        AppSettings2.usersettings.edit().putInt("${UserSession.instance.user.userId}_browseStartPage", 1).apply()
                        startPage = 1
                    }
                }

                // The list sits below the filter bar while the other page starts at the top of the
                // parent, so the layout must follow each page change.
                updateViewPagerLayout()
                // After the map's "Search this area" or a reload on the Map page (refreshCurrentPage), the list
                // reloads when it is next shown.
                if ((MainActivity.isLocationChanged || browseViewModel.isFetching) && viewPagerAdapter.getItem(position) is BrowseListFragment) {
                    // Both flags are cleared before the refresh so the reload runs once. A list
                    // refresh sets isLoadingMore, not isFetching, so it does not re-arm this
                    // check.
                    MainActivity.isLocationChanged = false
                    browseViewModel.isFetching = false
                    refreshCurrentPage()
                }
            }
        })

        // Applies the layout for the first page, because onPageSelected does not fire for the item
        // shown at creation.
        updateViewPagerLayout()

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        mainActivity.view.bannerIsActive.observe(viewLifecycleOwner, MultiCaseObserver(this, 4))

        binding.locationHeader.binding.tvLocationTitle.text = getString(R.string.bottom_navigation_browse)
        binding.locationHeader.refreshLocation()
        binding.locationHeader.onChangeLocation = {
            mainActivity.presenter.openLocation()
        }

        binding.filterList.onFilterChanged = { delay ->
            // Debounce: only the latest filter change triggers a refresh
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(UiTask(this, 6), delay)
            binding.filterList.populateItems(false)

            val currentPage = viewPagerAdapter.getItem(binding.pager.currentItem)
            if (currentPage is BrowseListFragment) {
                // Analytics go out on every change right away, even though the page refresh itself
                // is debounced.
                currentPage.sendScreenAnalytics()
            } else if (currentPage is BrowseMapFragment) {
                currentPage.trackScreenView()
            }
            Unit
        }
        binding.filterList.onOpenFilter = {
            mainActivity.presenter.openFilter()
            Unit
        }
        binding.filterList.onClearFilter = {
            clearFilters()
        }
    }

    /**
     * Replaces the stored filter with a fresh ItemFilter and reloads the visible page at once,
     * without the debounce used by onFilterChanged.
     */
    fun clearFilters() {
        SearchFilterManager.setFilters(ItemFilter())
        binding.filterList.populateItems(false)
        refreshCurrentPage()
    }

    fun handleIntent(data: Intent) {
        when {
            // The branches are exclusive: when both extras are true, only the refresh runs.
            data.getBooleanExtra("refresh", false) -> {
                MainActivity.wasRecreated = true
                refreshCurrentPage()
            }
            data.getBooleanExtra("favorite_changed", false) -> {
                // The list page is the first page if the adapter placed it there, otherwise the second
                val listPage = if (viewPagerAdapter.getItem(0) is BrowseListFragment) {
                    viewPagerAdapter.getItem(0) as BrowseListFragment
                } else {
                    viewPagerAdapter.getItem(1) as BrowseListFragment
                }

                val itemId = data.getStringExtra("itemId") ?: ""
                val favorite = data.getBooleanExtra("favorite", false)
                // Every row with a matching itemId is updated, not just the first. Only the rows
                // that changed are notified, so the rest of the list is not redrawn.
                val count = listPage.adapter.size
                // Iterates every index from 0 through count - 1; an empty adapter gives an empty
                // range.
                for (i in 0 until count) {
                    val item = listPage.adapter.getItem(i)
                    // Rows of any other type carry no item and are skipped, as are ItemAdapter
                    // rows whose item is null.
                    if (item is ItemAdapter) {
                        val base = item.item
                        if (base != null && base.information.itemId == itemId) {
                            base.favorite = favorite
                            listPage.adapter.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    override val currentScreen: MainNavigator.Destination get() {
        // Fixed destination, so navigation always treats this fragment as the browse screen
        // whatever page is shown.
        return MainNavigator.Destination.BROWSE
    }

    private fun updateViewPagerLayout() {
        val position = binding.pager.currentItem

        // Fresh params replace the pager's existing ones, so the pager keeps only the wrap-content
        // size and the single rule set below.
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)

        if (viewPagerAdapter.getItem(position) is BrowseListFragment) {
            params.addRule(RelativeLayout.BELOW, R.id.filterLayout)
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }

        binding.pager.layoutParams = params
    }

    /**
     * Refreshes the header, then reloads only the page on screen. A map reload sets isFetching so
     * that the list reloads on its next selection through onPageSelected.
     */
    fun refreshCurrentPage() {
        binding.locationHeader.refreshLocation()
        val currentPage = viewPagerAdapter.getItem(binding.pager.currentItem)
        if (currentPage is BrowseListFragment) {
            currentPage.refreshList()
            browseViewModel.isLoadingMore = true
        } else if (currentPage is BrowseMapFragment) {
            currentPage.reloadMap(false)
            browseViewModel.isFetching = true
        }
    }

    companion object {
        /**
         * Argument key read in onCreate to choose the first page shown.
         */
        const val STARTPAGE = "STARTPAGE"

        /** The companion, under the name the Java observers read it. */
        @JvmField
        val companion: Companion = this
    }
}
