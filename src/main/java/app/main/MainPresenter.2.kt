package app.main

import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import app.database.SearchFilterManager
import app.database.UserSession
import app.discover2.BaseFragment
import app.discover2.DiscoverFragment
import app.discover2.MoreFragment
import app.discover2.WebViewFragment
import app.api.ApiClient
import app.animation.FavoritesFragment
import app.browse.BrowseFragment
import app.model.filter.ItemFilter
import com.app.tgtg.R
import java.util.concurrent.TimeUnit
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainPresenter(
    val view: MainView,
    val userRepository: MainDataSource,
    val coroutineScope: CoroutineScope,
    val navigator: MainNavigator
) : MainPresenterContract {

    /**
     * AppSettings.instance is one shared object, so changes made here are seen by every other
     * reader of AppSettings.
     */
    val preferences: AppSettings = AppSettings.instance

    var emailAddress: String? = null
    var splashPending: Boolean = true

    var splashHidden: Boolean = false
    var isLoading:Boolean = false
    var isRefreshing:Boolean = false
    var pendingOverlay:Boolean = false


    /**
     * Both collaborators get this presenter as soon as it is built, so they can call back into it
     * from then on.
     */
    init {
        navigator.setPresenter(this)
        view.setPresenter(this)
    }

    override fun setLoading(loading: Boolean) {
        view.setLoadingVisible(loading)
    }

    /**
     * This only acts while DiscoverFragment is current. Each delayed retry checks that again, so
     * retries stop once another fragment is shown.
     */
    override fun setBottomNavVisible(visible: Boolean) {

        // Only act while the discover fragment is shown.
        if (navigator.currentFragment !is DiscoverFragment) return

        // While refreshing or showing a pending overlay, try again a second later.
        if (visible && (isRefreshing || pendingOverlay)) {
            // Retries every 1000 ms until isRefreshing and pendingOverlay are both false. The
            // no-argument Handler uses the calling thread's Looper, so this must run on a looper
            // thread.
            Handler().postDelayed({ setBottomNavVisible(visible) }, 1000)

            // Otherwise, if the drawer is open, save the time the favorites for sale
            // overlay was shown.
        } else if (visible && view.isDrawerOpen()) {
            // The key includes the user id, so each user's overlay timestamp is stored separately.
            val timestamp = System.currentTimeMillis()
            val editor = preferences.sharedPreferences.edit()
            editor.putLong("${UserSession.getUser().userId}_favoritesForSaleOverlayShown", timestamp).apply()
        }
    }

    override fun onResume() {

        view.hideLoading()

        refreshAccountState()

        coroutineScope.launch {
            userRepository.refreshPushToken()
        }

        // Show or hide this item based on whether or not the user's payment
        // method has expired.
        val paymentExpired = UserSession.getUserSettings().hasExpiredPaymentMethods
        // The second argument is true only when the user is not logged in, because handleBackPress
        // returns preferences.isLoggedIn.
        view.setNavigationVisible(paymentExpired, !handleBackPress())

        view.showError()
    }

    override fun onStart() {
        view.showLoading()
        view.updateFilter(SearchFilterManager.getFilters())
    }

    override fun onSplashHidden() {
        refreshAccountState()
        // Copying the field into a local lets the null check smart-cast, and the coroutine uses
        // this value even if emailAddress changes later.
        val email = emailAddress
        if (email != null) {
            coroutineScope.launch {
                val response = userRepository.updateUser(email)
                if (response.isSuccessful()) {
                    view.showRatingDialog(
                        R.string.verify_email_title,
                        R.string.verify_email_description,
                        R.string.verify_email_btn_positive
                    ){

                        // The fragment is read when the dialog callback runs, so the banner is
                        // hidden only if discover is still current then.
                        val fragment = navigator.currentFragment
                        if (fragment is DiscoverFragment) {
                            (fragment as? DiscoverFragment)?.hidePanicBanner()
                        }
                    }
                    // The settings refresh runs in its own coroutine, started after the success
                    // dialog is requested.
                    coroutineScope.launch {
                        userRepository.refreshUserSettings()
                    }

                } else {
                    view.showRatingDialog(
                        R.string.verify_email_title_error,
                        R.string.verify_email_description_error,
                        android.R.string.ok
                    ) {}
                }
            }
        }
    }

    override fun onDestroy() {
        navigator.showLocationPicker()
    }

    // Display the specified menu item.
    override fun onMenuItemSelected(item: MenuItem) {
        val itemId = item.itemId
        when (itemId) {

            /**
             * Opens the new success animation view.
             */
            R.id.goToNewSuccessAnimation -> navigator.showPostPurchaseImpact()

            /**
             * Open the phone number collection view.
             */
            R.id.goToDrareFenView -> navigator.showDrareFen()

            /**
             * Open the email collection view.
             */
            R.id.goToEMailPromptView -> navigator.showEmailPrompt()

            /**
             * Show the message view.
             */
            R.id.goToMessageActivity -> navigator.showServerMessage()

            /**
             * Show the phone opt-in explanation view.
             */
            R.id.goToPhoneExplanationActivity -> navigator.showPhoneExplanation()

            /**
             * Show the email opt-in explanation view.
             */
            R.id.goToEmailExplanationActivity -> navigator.showEmailExplanation()

            /**
             * Removes the artificial network latency.
             */
            R.id.normalLatency -> {
                ApiClient.sdkVersion = 0
                view.showTitle("Removed artificial network latency")
            }

            /**
             * Adds 500 to the artificial network latency on each selection.
             */
            R.id.highLatency -> {
                // Adds 500 to ApiClient.sdkVersion on each selection. For example, after three
                // selections it reads 1500.
                ApiClient.sdkVersion += 500
                view.showTitle("Set artificial network latency to %s second(s)".format(ApiClient.sdkVersion))
            }

            /**
             * Resets the email re-opt-in flag.
             */
            R.id.clearEmailSeen -> {
                preferences.emailReOptIn = false
                view.showTitle("Email re-opt-in has been reset")
            }

            /**
             * Resets the push re-opt-in flag.
             */
            R.id.clearPushSeen -> {
                preferences.pushReOptIn = false
                view.showTitle("Push re-opt-in has been reset")
            }

            /**
             * Sets the last prompt timestamps to four days ago.
             */
            R.id.clearTimestampOptIn -> {
                // Four days is 345,600,000 ms, so both prompt times are set to that long before
                // now.
                preferences.lastEmailPromptTime =
                    System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4)
                preferences.lastPushPromptTime =
                    System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4)
                view.showTitle("Timestamp cleared")
            }

            /**
             * When the browse menu is selected get the saved start page and navigate
             * to the corresponding page.
             */
            R.id.item_browse -> {
                // The start page travels as a fragment argument under "STARTPAGE", so it survives
                // fragment re-creation.
                val startPage = preferences.startPage
                val fragment = BrowseFragment()
                val arguments = Bundle()
                arguments.putInt("STARTPAGE", startPage)
                fragment.arguments = arguments
                openFragment(fragment, R.id.item_browse)
            }

            /**
             * When the discover item is selected navigate to discover fragment.
             */
            R.id.item_discover -> openFragment(DiscoverFragment(), R.id.item_discover)

            /**
             * When the favorites item is selected navigate to favorites fragment.
             */
            R.id.item_favourites -> openFragment(FavoritesFragment(), R.id.item_favourites)

            /**
             * When the more item is selected navigate to more fragment.
             */
            R.id.item_more -> openFragment(MoreFragment(), R.id.item_more)

            /**
             * Opens the store fragment if menu item clicked.
             */
            R.id.item_my_store -> openFragment(navigator.getMyStoreFragment() ?: WebViewFragment.newInstance(
                UserSession.getUserSettings().myStoreUrl
            ),
                R.id.item_my_store
            )

            /**
             * Otherwise load the store page when logged in, else the discover fragment.
             */
            else -> {
                // Ids matched above never reach here. Any other id opens the store page when
                // logged in and the discover tab otherwise.
                if (handleBackPress()) {
                    openFragment(
                        WebViewFragment.newInstance(
                            UserSession.getUserSettings().myStoreUrl
                        ),
                        R.id.item_my_store
                    )
                } else {
                    openFragment(DiscoverFragment(), R.id.item_discover)
                }
            }
        }

        // This runs after every selection, including the debug entries above.
        view.showDrawer()
        view.showNoInternet()
    }

    override fun handleBackPress(): Boolean {
        // Whether the user is logged in.
        return preferences.isLoggedIn
    }

    override fun onMenuItemReselected(item: MenuItem) {

    }

    override fun onFragmentSelected(tag: BaseFragment) {

    }

    /**
     * The fragment is shown before its tab is selected. The account refresh does nothing if one is
     * already running.
     */
    override fun openFragment(fragment: BaseFragment, itemId: Int) {
        navigator.showFragment(fragment)
        view.selectTab(itemId)
        refreshAccountState()
    }

    /**
     * The result comes from userRepository.isLocationEnabled(), not from the view.
     */
    override fun isDrawerOpen(): Boolean {
        return userRepository.isLocationEnabled()
    }

    override fun onFilterChanged(filter: ItemFilter) {
        navigator.showFilter(filter)
    }

    // Starts a refresh unless one is already running or the view suppresses it.
    fun refreshAccountState() {
        // isRefreshing is set before the launch, so a second call made before the coroutine runs
        // starts no second refresh.
        if (!isRefreshing && !view.isRefreshSuppressed()) {
            isRefreshing = true
            coroutineScope.launch(Dispatchers.Main) {
                userRepository.refreshAccountState(true)
            }
        }
    }

    /**
     * Both flags change together: once splashHidden is true, splashPending is false.
     */
    fun markSplashDismissed() {
        splashHidden = true
        splashPending = false
    }

    fun hideLoadingIndicator(){
        view.hideKeyboard()
    }

    /**
     * The listeners are registered after the bar is configured and hidden.
     */
    fun setupNavigation(){
        view.setDebugMenuVisibility(false)

        // Listen for menu click events.
        view.setDrawerItemSelectedListener(this)

        // Configure the bottom navigation bar.
        val isAuthenticated = handleBackPress()
        // The view receives the inverse of the login state, and setBottomNavigationVisible below
        // inverts in the same way.
        view.setBottomNavigation(!isAuthenticated)
        view.hideBottomNavigation()
        view.setOnNavBarItemSelectedListener(this)
        view.setOnNavBarItemReselectedListener(this)
    }

    fun setBottomNavigationVisible(visible:Boolean){
        view.setBottomNavigation(!visible)
    }

}
