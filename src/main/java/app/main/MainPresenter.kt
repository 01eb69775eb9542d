package app.main

import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import app.database.SearchFilterManager
import app.database.PlatformManager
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
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import java.util.concurrent.TimeUnit
import app.settings.AppSettings
import app.settings.AppSettings2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives selections from both the drawer and the bottom bar, including reselection of the
 * current tab.
 */
class MainPresenter(
    val view: MainView,
    val dataSource: MainDataSource,
    val scope: CoroutineScope,
    @JvmField
    val navigator: MainNavigator
) : NavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {

    /**
     * AppSettings.instance is one shared object, so changes made here are seen by every other
     * reader of AppSettings.
     */
    val userPrefs: AppSettings = AppSettings2

    /** Where the registered push token is kept (checkPushToken). */
    val tokenStore = PlatformManager

    /** The email-confirmation token from the launch intent (TOKEN), confirmed in onSplashHidden. */
    var token: String? = null
    var splashPending: Boolean = true

    var splashHidden: Boolean = false
    @set:JvmName("assignLoading")
    var isLoading:Boolean = false
    var isRefreshing:Boolean = false
    var pendingOverlay:Boolean = false
    var isProcessingReceipts: Boolean = false
    var isCheckingVouchers: Boolean = false
    var hasPendingReceipts: Boolean = false
    var hasPendingVouchers: Boolean = false


    /**
     * Both collaborators get this presenter as soon as it is built, so they can call back into it
     * from then on.
     */
    init {
        navigator.setPresenter(this)
        view.setPresenter(this)
    }

    fun setLoading(loading: Boolean) {
        view.setLoadingVisible(loading)
    }

    /**
     * This only acts while DiscoverFragment is current. Each delayed retry checks that again, so
     * retries stop once another fragment is shown.
     */
    fun setBottomNavVisible(visible: Boolean) {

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
            val editor = userPrefs.sharedPreferences.edit()
            editor.putLong("${UserSession.instance.user.userId}_favoritesForSaleOverlayShown", timestamp).apply()
        }
    }

    fun onResume() {

        view.hideLoading()

        refreshData()

        scope.launch {
            checkPushToken()
        }

        // Show or hide this item based on whether or not the user's payment
        // method has expired.
        val paymentExpired = UserSession.instance.userSettings!!.hasExpiredPaymentMethods
        // The second argument is true only when the user runs no store, because handleBackPress
        // returns whether business mode is on.
        view.setNavigationVisible(paymentExpired, !handleBackPress())

        view.showError()
    }

    fun onStart() {
        view.showLoading()
        view.onFilterChanged(SearchFilterManager.getFilters())
    }

    fun onSplashHidden() {
        refreshData()
        // Copying the field into a local lets the null check smart-cast, and the coroutine uses
        // this value even if emailAddress changes later.
        val email = token
        if (email != null) {
            scope.launch {
                val response = dataSource.updateUser(email)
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
                    scope.launch {
                        getUpdatedUserSettings(this@MainPresenter)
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

    fun onStop() {
    }

    fun onDestroy() {
    }

    // Display the specified menu item.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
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
                userPrefs.isEmailPromptShown = false
                view.showTitle("Email re-opt-in has been reset")
            }

            /**
             * Resets the push re-opt-in flag.
             */
            R.id.clearPushSeen -> {
                userPrefs.isNotificationPromptShown = false
                view.showTitle("Push re-opt-in has been reset")
            }

            /**
             * Sets the last prompt timestamps to four days ago.
             */
            R.id.clearTimestampOptIn -> {
                // Four days is 345,600,000 ms, so both prompt times are set to that long before
                // now.
                userPrefs.emailPromptTime =
                    System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4)
                userPrefs.notificationPromptTime =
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
                val startPage = userPrefs.startPage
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
            R.id.item_my_store -> openFragment(navigator.myStoreFragment ?: WebViewFragment.newInstance(
                UserSession.instance.userSettings!!.myStoreUrl
            ),
                R.id.item_my_store
            )

            /**
             * Otherwise load the store page in business mode, else the discover fragment.
             */
            else -> {
                // Ids matched above never reach here. Any other id opens the store page in
                // business mode and the discover tab otherwise.
                if (handleBackPress()) {
                    openFragment(
                        WebViewFragment.newInstance(
                            UserSession.instance.userSettings!!.myStoreUrl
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
        return true
    }

    /**
     * Returns whether the presenter consumed the back press.
     */
    fun handleBackPress(): Boolean {
        // Whether business mode is on: the "isBusinessMode" switch of the More tab, defaulting to the business flag.
        return userPrefs.settings.getBoolean("isBusinessMode", UserSession.instance.userSettings!!.isBusiness)
    }

    override fun onNavigationItemReselected(item: MenuItem) {

    }

    fun onFragmentSelected(tag: BaseFragment) {

    }

    /**
     * The fragment is shown before its tab is selected. The account refresh does nothing if one is
     * already running.
     */
    fun openFragment(fragment: BaseFragment, itemId: Int) {
        navigator.showFragment(fragment)
        view.selectTab(itemId)
        refreshData()
    }

    /**
     * The result comes from dataSource.isLocationEnabled(), not from the view.
     */
    fun isDrawerOpen(): Boolean {
        return dataSource.isLocationEnabled()
    }

    /**
     * Opens the store page in business mode, else the discover tab, as an unknown menu id does.
     */
    fun showDefaultTab() {
        if (handleBackPress()) {
            openFragment(WebViewFragment.newInstance(UserSession.instance.userSettings!!.myStoreUrl), R.id.item_my_store)
        } else {
            openFragment(DiscoverFragment(), R.id.item_discover)
        }
    }

    fun onFilterChanged(filter: ItemFilter) {
        navigator.showFilter(filter)
    }

    /** Opens the location picker (the browse and discover location headers). */
    fun openLocation() {
        navigator.showLocationPicker()
    }

    /** Opens the filter screen with the filters currently applied. */
    fun openFilter() {
        navigator.showFilter(SearchFilterManager.getFilters())
    }

    // Starts a refresh unless one is already running or the view suppresses it.
    fun refreshData() {
        // isRefreshing is set before the launch, so a second call made before the coroutine runs
        // starts no second refresh.
        if (!isRefreshing && !view.isRefreshSuppressed()) {
            isRefreshing = true
            scope.launch(Dispatchers.Main) {
                checkReceipts(this@MainPresenter, true)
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
    fun start(){
        view.setDebugMenuVisibility(false)

        // Listen for menu click events.
        view.setDrawerItemSelectedListener(this)

        // Configure the bottom navigation bar.
        val isAuthenticated = handleBackPress()
        // The view receives the inverse of business mode, and setBusinessMode below
        // inverts in the same way.
        view.setBottomNavigation(if (isAuthenticated) 0 else 1)
        view.hideBottomNavigation()
        view.setOnNavBarItemSelectedListener(this)
        view.setOnNavBarItemReselectedListener(this)
    }

    /**
     * Stores the business-mode switch ("isBusinessMode"), read by the More tab and the bottom bar
     * when the activity is started again.
     */
    fun setPendingSwitch(businessMode: Boolean) {
        userPrefs.settings.edit().putBoolean("isBusinessMode", businessMode).apply()
    }

    fun setBusinessMode(visible:Boolean){
        view.setBottomNavigation(if (visible) 0 else 1)
    }

}
