/*
 * Hosts the app's main screen. onCreate builds the overlay view, the navigator and the presenter,
 * picks a first destination from saved state or the launch intent, and opens it through
 * openDestination. After that, each platform callback (touches, key presses, results from other
 * activities, permission results) is passed to whichever fragment navigator.currentFragment holds,
 * after checking its type. hasPendingResult links onActivityReenter to onActivityResult so the
 * same returned data is not forwarded twice. view, navigator and presenter are lateinit and are
 * set only in onCreate, so any callback that reads them before then throws.
 */
package com.app.tgtg.activities.main

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.browse.ui.filter.FilterListView
import com.app.tgtg.customview.AlertBanner
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.customview.LocationHeaderView
import app.auth2.AnimatorCallbacks
import app.auth2.MainNavigator
import app.auth2.applyStatusBarColor
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.bottomsheet.SnackbarBuilder
import app.browse.BrowseFragment
import app.browse.list.BrowseListFragment
import app.browse.map.BrowseMapFragment
import app.database.SearchFilterManager
import app.database.UserSession
import app.discover2.BaseFragment
import app.discover2.DiscoverFragment
import app.discover2.MoreFragment
import app.discover2.WebViewFragment
import app.discover3.HowDoesItWorkCard
import app.dispatch.UiTask
import app.animation.FavoritesFragment
import app.main.HiltBaseActivity
import app.main.MainDataSourceImpl
import app.main.MainNavigatorImpl
import app.main.MainOverlayView
import app.main.MainPresenter
import app.model.filter.ItemFilter
import app.model.filter.ScreenEvent
import app.ui.callbacks.SearchActionConsumer
import app.ui.callbacks.SearchTextHandler
import app.feed.FeedCallback
import app.feed.Refreshable
import app.settings.AppSettings2
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MainActivity : HiltBaseActivity(), FeedCallback, Refreshable  {
    /**
     * Set only by onActivityReenter when it has already forwarded a result. onActivityResult reads
     * it to skip forwarding again and clears it on every call.
     */
    private var hasPendingResult = false
    lateinit var view : MainOverlayView
    /**
     * Its currentFragment is read by nearly every callback below to choose the receiving fragment.
     */
    lateinit var navigator: MainNavigatorImpl
    // Supplied by dependency injection before onCreate
    @Inject
    lateinit var mainModel: MainDataSourceImpl
    /**
     * Built in onCreate from view, mainModel, this activity and navigator, so mainModel must
     * already be injected by then.
     */
    lateinit var presenter : MainPresenter

    /**
     * These flags belong to the class, not to an instance: every MainActivity in the process
     * shares them, and they are not written to the saved-state Bundle.
     */
    companion object {
        var wasRecreated = false

        /** Set when the browse map took a new search location. */
        var isLocationChanged = false
    }

    /**
     * Maps a destination to a new fragment and a bottom-navigation item id, passes both to
     * presenter.openFragment and returns the fragment. id starts as item_discover, so the Discover
     * branches do not set it.
     */
    fun openDestination(destination: MainNavigator.Destination): BaseFragment {
        // When the stored location equals that literal and the drawer is open, the location text
        // is replaced before the fragment opens.
        if (AppSettings2.getSelectedLocation() == "No selected location" && presenter.isDrawerOpen()) AppSettings2.setLocationText("Your location")
        var currentFragment: BaseFragment
        var id = R.id.item_discover
        when (destination) {
            MainNavigator.Destination.DISCOVER -> {
                currentFragment = DiscoverFragment()
            }

            MainNavigator.Destination.LIST, MainNavigator.Destination.MAP, MainNavigator.Destination.BROWSE -> {
                // LIST and MAP pin the pager page to 0 and 1. BROWSE reads a per-user key built
                // from the user id plus "_browseStartPage", defaulting to 0; for user id 42 the
                // key is "42_browseStartPage".
                val startPage = when(destination) {
                    MainNavigator.Destination.LIST -> 0
                    MainNavigator.Destination.MAP -> 1
                    else -> AppSettings2.usersettings.getInt(UserSession.instance.user.userId + "_browseStartPage", 0)
                }
                // The page index reaches BrowseFragment only through its "STARTPAGE" argument,
                // which stays with the fragment if it is recreated.
                currentFragment = BrowseFragment().apply {
                    arguments = Bundle().apply {
                        putInt("STARTPAGE", startPage)
                    }
                }
                id = R.id.item_browse
            }
            MainNavigator.Destination.MY_STORE -> {
                // userSettings is force-unwrapped here, so this branch throws when the user
                // settings have not been loaded.
                currentFragment = WebViewFragment.newInstance(UserSession.instance.userSettings!!.myStoreUrl)
                id = R.id.item_my_store
            }
            MainNavigator.Destination.FAVORITES -> {
                currentFragment = FavoritesFragment()
                id = R.id.item_favourites
            }
            MainNavigator.Destination.MORE -> {
                currentFragment = MoreFragment()
                id = R.id.item_more
            }
            else -> {
                // Any other destination lands here. The Boolean from presenter.handleBackPress
                // picks between My Store, which also moves the tab id, and Discover, which keeps
                // the default id.
                if (presenter.handleBackPress()) {
                    currentFragment = WebViewFragment.newInstance(UserSession.instance.userSettings!!.myStoreUrl)
                    id = R.id.item_my_store
                } else  {
                    currentFragment = DiscoverFragment()
                }
            }
        }
        presenter.openFragment(currentFragment, id)
        return currentFragment
    }

    override fun refresh() {
        presenter.refreshData()
    }

    override fun onFeedRefreshed(refreshed: Boolean) {
        // A refreshed feed also refreshes the data around it; the presenter skips a refresh
        // already running.
        if (refreshed) refresh()
    }

    /**
     * The loading state always follows show. The bottom bar changes only when more than seven days
     * have passed since the stored per-user timestamp. A missing key reads as 0, so the elapsed
     * time is huge and the check passes; a timestamp from 3 days ago skips it.
     */
    override fun onFavoritesAvailable(show: Boolean) {
        presenter.setLoading(show)
        val lastShown = System.currentTimeMillis() - AppSettings2.usersettings.getLong(
            UserSession.instance.user.userId + "_favoritesForSaleOverlayShown", 0L)
        if (lastShown > TimeUnit.DAYS.toMillis(7)) presenter.setBottomNavVisible(show)
    }

    /**
     * Acts only when Browse is current, its binding exists and the pager shows the map page. The
     * event is never consumed here: every path ends in super.dispatchTouchEvent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val fragment = navigator.currentFragment

        if (fragment is BrowseFragment && ev != null) {
            val binding = fragment.binding
            if (binding != null) {
                val currentIndex = (binding.pager as ViewPager).currentItem
                if (fragment.viewPagerAdapter.getItem(currentIndex) is BrowseMapFragment) {

                    val browseMapFragment = fragment.viewPagerAdapter.getItem(currentIndex) as BrowseMapFragment

                    when (ev.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // On touch down the overlay radius is updated, and an error state of
                            // Dismissed or Back is hidden, but only while errorShown is true.
                            browseMapFragment.overlay?.updateRadius()

                            if (browseMapFragment.errorShown) {
                                browseMapFragment.errorState?.let { errorType ->
                                    if (errorType == ScreenEvent.Dismissed || browseMapFragment.errorState == ScreenEvent.Back) {
                                        browseMapFragment.hideErrorState()
                                    }
                                }
                            }
                        }

                        MotionEvent.ACTION_UP -> {
                            val itemList = browseMapFragment.view?.findViewById<RecyclerView>(R.id.itemList)
                            // On release above the list's y position, a visible list with no
                            // scroll selection fades to transparent over 250 ms with the two
                            // callbacks attached. Otherwise the view model's isVisible is set to
                            // true.
                            if (itemList != null && ev.y < itemList.y) {
                                if (!browseMapFragment.scrollSelected && itemList.visibility == View.VISIBLE) {
                                    itemList.animate().alpha(0f).setDuration(250L).setListener(
                                        AnimatorCallbacks().apply {
                                            endCallback = SearchTextHandler(browseMapFragment, 1)
                                            startCallback = SearchActionConsumer(browseMapFragment, 2)
                                        }
                                    )
                                } else
                                    browseMapFragment.viewModel.isVisible.value = true
                            }
                            // Cleared on every release, so a scroll selection affects only the
                            // gesture it happened in.
                            browseMapFragment.scrollSelected = false
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
        // Only RESULT_OK data carrying "favorite_changed" or "refresh" is forwarded: Browse gets
        // handleIntent, Discover gets handleRefreshResult, and other fragments ignore it.
        if (resultCode == RESULT_OK && data != null && (data.hasExtra("favorite_changed") || data.hasExtra("refresh"))) {
            hasPendingResult = true
            when (val fragment = navigator.currentFragment) {
                is BrowseFragment -> fragment.handleIntent(data)
                is DiscoverFragment -> fragment.handleRefreshResult(data)
                else -> {}
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Same filter as onActivityReenter, skipped when that method already forwarded the data.
        if (!hasPendingResult && resultCode == RESULT_OK && data != null && (data.hasExtra("favorite_changed") || data.hasExtra("refresh"))) {
            when (val fragment = navigator.currentFragment) {
                is BrowseFragment -> fragment.handleIntent(data)
                is DiscoverFragment -> fragment.handleRefreshResult(data)
                else -> {}
            }
        }
        // Reset whatever happened above, so one re-entry suppresses at most one result.
        hasPendingResult = false

        // Checks neither resultCode nor data, so a cancelled result for this request also
        // refreshes Browse or Discover. The when below has no branch for this code.
        if (requestCode == 223) {
                val fragment = navigator.currentFragment
                if (fragment is BrowseFragment) {
                    fragment.refreshCurrentPage()
                } else if (fragment is DiscoverFragment) {
                    fragment.refresh()
                }
        }

        when (requestCode) {
            // Acts only on RESULT_OK; unlike the other branches, a current Favorites fragment is
            // reset as well.
            222 ->
                if (resultCode == RESULT_OK) {
                    when (val fragment = navigator.currentFragment) {
                        is BrowseFragment -> fragment.refreshCurrentPage()
                        is DiscoverFragment -> fragment.refresh()
                        is FavoritesFragment -> fragment.reset()
                        else -> {}
                    }
                }
            1000 -> {
                // Result codes other than these two are ignored for this request.
                when (resultCode) {
                    1001 -> {
                        val snackbar = SnackbarBuilder(this)
                        snackbar.message = getString(R.string.contact_us_message_sent)
                        snackbar.source = this
                        snackbar.show()
                    }
                    1002 -> onBackPressed()
                }
            }
            1234 -> {
                if (resultCode == 1267) {
                    val snackbar = SnackbarBuilder(this)
                    snackbar.message = getString(R.string.webview_message_sent)
                    snackbar.source = this
                    snackbar.show()
                }
            }
            710 -> {
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK a new MainActivity is started on My Store and this one
                    // finishes. The FILTER and TOKEN extras exist but hold null, so the new
                    // onCreate sees hasExtra as true yet keeps globalFilter null and leaves
                    // presenter.token unset.
                    presenter.setPendingSwitch(true)
                    val intent = Intent(this, MainActivity::class.java)
                        .putExtra("DESTINATION", MainNavigator.Destination.MY_STORE)
                        .putExtra("ACTION", MainNavigator.LaunchAction.NONE)
                        .putExtra("FILTER", null as Parcelable?)
                        .putExtra("TOKEN", null as String?)
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
                    finish()
                }
            }
            656 -> {
                // Acts only when Discover is current, and Discover is refreshed in every such
                // case. With item preferences enabled the tooltip is deferred through
                // tooltipPending. Otherwise it shows only when the popup background is hidden and
                // the alert banner is either hidden or has a visible binding root.
                if (resultCode == RESULT_OK && data != null) {
                    val fragment = navigator.currentFragment
                    if (fragment is DiscoverFragment) {
                        if (UserSession.instance.getUserItemPreferences().enabled) {
                            fragment.tooltipPending = true
                        } else if (view.findViewById<ConstraintLayout>(R.id.clPopupBackground).visibility != View.VISIBLE &&
                            (view.findViewById<AlertBanner>(R.id.alertBanner).visibility != View.VISIBLE ||
                                view.findViewById<AlertBanner>(R.id.alertBanner).binding.root.visibility == View.VISIBLE)) {
                            val moreTooltip = view.findViewById<View>(R.id.moreMenuRecommendationTooltip)
                            // The tooltip starts transparent and 20 px higher, then fades in and
                            // slides down over 400 ms.
                            moreTooltip.setAlpha(0f)
                            moreTooltip.setTranslationY(-20f)
                            moreTooltip.setVisibility(View.VISIBLE)
                            moreTooltip.animate()
                                    .setDuration(400)
                                    .alpha(1f)
                                    .translationY(0f)
                                    .setStartDelay(0)
                                    .withEndAction(UiTask(moreTooltip, 4))
                                    .start()
                        }

                        (fragment as? DiscoverFragment)?.refresh()
                    }
                }
            }
            654 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val fragment = navigator.currentFragment
                    if (fragment is BrowseFragment) {
                        fragment.refreshCurrentPage()
                        // Force-unwrapped binding: this throws if the Browse view is gone when the
                        // result arrives.
                        val binding = fragment.binding!!
                        (binding.filterList as FilterListView).populateItems(false)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Discover gets the default back behaviour. Any other tab selects a bottom-navigation item
        // instead. Business users go to My Store when the "isBusinessMode" setting (defaulting to
        // isBusiness) is true, and everyone else goes to Discover.
        when (navigator.currentFragment) {
            is DiscoverFragment -> super.onBackPressed()
            else -> (view.findViewById<BottomNavigationView>(R.id.bottomNavigationBar)).selectedItemId = if (UserSession.instance.userSettings!!.isBusiness) {
                val isMyStore = AppSettings2.settings.getBoolean("isBusinessMode", UserSession.instance.userSettings!!.isBusiness)
                if (isMyStore) R.id.item_my_store else R.id.item_discover
            } else R.id.item_discover
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        var openDiscover = false
        var globalFilter : ItemFilter? = null
        super.onCreate(savedInstanceState)
        // Android requires requestWindowFeature before setContentView, so this stays ahead of the
        // view setup below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        applyStatusBarColor(window, this, R.color.background_beige)

        view = MainOverlayView(this)
        // The presenter takes view and navigator, so both are built first. presenter.start runs
        // before any destination is opened.
        navigator = MainNavigatorImpl(this)
        presenter = MainPresenter(view, mainModel, this, navigator)
        setContentView(view)

        presenter.start()

        // The token is copied only when the extra exists and holds a non-null string.
        if (intent.hasExtra("TOKEN") && intent.getStringExtra("TOKEN") != null) presenter.token = intent.getStringExtra("TOKEN")!!

        val intent = getIntent()
        if (intent.hasExtra("ACTION")) {
            when (intent.getSerializableExtra("ACTION") as MainNavigator.LaunchAction) {
                MainNavigator.LaunchAction.SHOW_SPLASH -> {
                    // Opened right after the splash: the email token is confirmed and a downloaded
                    // update is offered.
                    presenter.onSplashHidden()
                    view.showError()
                    HowDoesItWorkCard.pendingAnimation = true
                }
                MainNavigator.LaunchAction.NEW_INSTANCE -> {
                    openDiscover = true
                }
                // The end of onboarding (app/authflow/PostLoginNavigator.kt) opens on Discover too.
                MainNavigator.LaunchAction.FORCE_SHOW_DISCOVER -> openDiscover = true
                MainNavigator.LaunchAction.RESTART -> {
                    presenter.showDefaultTab()
                }
                else -> { }
            }
        }


        // A filter in saved state wins over one in the intent. When neither has one,
        // SearchFilterManager is left as it was.
        if (savedInstanceState != null) {
            globalFilter = savedInstanceState.getParcelable("FILTER")
        } else if (intent.hasExtra("FILTER")) {
            globalFilter = intent.getParcelableExtra<ItemFilter>("FILTER")
        }

        if (globalFilter != null) {
            SearchFilterManager.setFilters(globalFilter)
        }

        // Priority order: the saved tab name (DEFAULT if missing), then the openDiscover flag set
        // from ACTION, then the intent's DESTINATION, then BROWSE. valueOf throws for an unknown
        // name; onSaveInstanceState writes the enum's own name.
        val selectedScreen = if (savedInstanceState != null) MainNavigator.Destination.valueOf(savedInstanceState.getString("CURRENT_FRAGMENT_TAG") ?: MainNavigator.Destination.DEFAULT.name)
            else if (openDiscover) MainNavigator.Destination.DISCOVER
            else if (intent.hasExtra("DESTINATION")) intent.getSerializableExtra("DESTINATION") as MainNavigator.Destination
            else MainNavigator.Destination.BROWSE

        openDestination(selectedScreen)

        // Both views are looked up only after setContentView, so findViewById can find them.
        val topView = view.findViewById<View>(R.id.topView)
        val bottomNavigationBar = view.findViewById<BottomNavigationView>(R.id.bottomNavigationBar)
        applyPaddingToView(topView, bottomNavigationBar)

        AnalyticsManager.trackEvent(AnalyticsEvent.CORE_APP_READY)
    }

    /**
     * While a WebView fragment is current, a back key down steps back through web history when it
     * can. The key is consumed either way, so the activity's default handling of that key does not
     * run. Other keys and fragments fall through to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (val fragment = navigator.currentFragment) {
            is WebViewFragment -> {
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (fragment.binding.webView.canGoBack()) {
                        fragment.binding.webView.goBack()
                    }
                    return true
                }
            }
            else -> return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Runs for any requestCode; only the current fragment's type decides what happens.
        when (val fragment = navigator.currentFragment) {
            is BrowseFragment -> {
                // The location header and stored text are reset even when permission was denied.
                val text = getString(R.string.location_picker_your_location)
                (fragment.binding!!.locationHeader as LocationHeaderView).showLocationName(text)
                (fragment.binding!!.locationHeader as LocationHeaderView).setLocationIcon(R.drawable.ic_map_marker)
                AppSettings2.setLocationText("Your location")

                // Error views are hidden only when the first grant result is PERMISSION_GRANTED.
                // An empty array, as when the request is interrupted, skips this, but the page is
                // still refreshed below.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val currentIndex = (fragment.binding!!.pager as ViewPager).currentItem
                    if (fragment.viewPagerAdapter.getItem(currentIndex) is BrowseListFragment) {
                        ((fragment.viewPagerAdapter.getItem(currentIndex) as BrowseListFragment)
                            .view?.findViewById<View>(R.id.errorView) as GenericErrorView).visibility = View.GONE
                    } else if (fragment.viewPagerAdapter.getItem(currentIndex) is BrowseMapFragment) {
                        (fragment.viewPagerAdapter.getItem(currentIndex) as BrowseMapFragment).hideErrorState()
                    }
                }

                fragment.refreshCurrentPage()
            }
            is DiscoverFragment -> {
                AppSettings2.setLocationText("Your location")
                fragment.refresh()
            }
            is FavoritesFragment -> fragment.reset()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate through Destination.valueOf, so the value must be a Destination
        // name.
        outState.putString("CURRENT_FRAGMENT_TAG", MainNavigatorImpl.currentScreen.name)
    }

}
