/*
 * Builds the main screen as a ConstraintLayout that inflates main_view, serves as the MainView for
 * a MainPresenter, and listens for in-app update install states. Every method reaches the bottom
 * navigation, the alert banner and its popup through findCachedView, which looks each id up once
 * and keeps it in viewCache. showBanner, showSnackbar and showEmptyState each dispose
 * pendingSubscription before anything else, and showDialog and showConfirmDialog then store their
 * own main-thread timer there, so only the newest banner timer is kept. bannerActive records
 * whether a banner is up, and getNavigationBarViewSize adds the banner height while it is true.
 * The context must be a MainActivity, and setPresenter must run before onFilterChanged.
 */
package app.main

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.customview.AlertBanner
import com.app.tgtg.customview.BottomFadingScrollView
import com.app.tgtg.customview.MessageBarView
import com.app.tgtg.model.remote.Order
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.auth2.AnimatorCallbacks
import app.auth2.DateCache
import app.auth2.StyledTypefaceSpan
import app.auth2.dpToPx
import app.auth2.hideKeyboard
import app.auth2.isAccessibilityEnabled
import app.bottomsheet.ConfirmPopupBuilder
import app.bottomsheet.MaxWidthLinearLayout
import com.google.android.play.core.install.InstallStateUpdatedListener
import app.model.filter.ItemFilter
import extensions.setOnClickAction
import java.util.concurrent.TimeUnit

/**
 * Main screen view: hosts the bottom navigation, the alert banner with its popup,
 * and the in-app update prompt.
 */
class MainOverlayView(context: Context) : ConstraintLayout(context), MainView,
        InstallStateUpdatedListener {

    /**
     * The one stored banner timer: the periodic refresh from showDialog or the hide task from
     * showConfirmDialog. Every banner entry point disposes it and sets it to null first, so a new
     * timer replaces the old one rather than running beside it.
     */
    private var pendingSubscription: Disposable? = null

    /**
     * Set only through setPresenter. Reading it earlier, as onFilterChanged does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: MainPresenter

    /**
     * Given false in init, so the !! reads in showEmptyState and getNavigationBarViewSize find a
     * value. showBanner and showSnackbar set it to true, and showEmptyState sets it back to false.
     * LiveData.setValue has to be called on the main thread.
     */
    private val bannerActive = MutableLiveData<Boolean>()

    /**
     * The same LiveData instance, so observers outside this view see each banner show and hide.
     */
    val bannerIsActive: MutableLiveData<Boolean>
        get() = bannerActive

    /**
     * Bottom navigation height, plus the alert banner height while bannerActive is true, in whole
     * pixels.
     */
    val bottomNavViewHeight: Int
        get() = getNavigationBarViewSize(false)

    /**
     * The context cast once in init. It is used for back presses, hiding the keyboard and holding
     * the banner timers through addDisposable.
     */
    private val mainActivity: MainActivity

    private val appUpdateManager: AppUpdateManager

    /** The in-app update manager, for the update prompt's callbacks. */
    val updateManager: AppUpdateManager
        get() = appUpdateManager

    /**
     * True until the first showSnackbar call. Only that call moves the banner and popup to their
     * offset start positions before sliding the banner in.
     */
    private var activeVoucherAnimationNeeded = true

    /**
     * True until the first showBanner call. That call alone adds a 1000 ms delay and sets the
     * banner's start position before the entry animation.
     */
    private var bannerAnimPending = true

    /**
     * Maps a view id to the view found for it. An id that is not found is not stored, so it is
     * searched again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        bannerActive.value = false
        mainActivity = context as MainActivity
        appUpdateManager = AppUpdateManagerFactory.create(context)

        // Inflating into this layout must come before any findCachedView call below. Otherwise the
        // lookups return null, and the casts and !! throw.
        View.inflate(this.mainActivity, R.layout.main_view, this)

        (findCachedView(R.id.clPopupBackground) as ConstraintLayout).setOnClickListener {
            // A tap on the dimmed background closes the popup: it hides the background, the
            // scrolling box and its pointer triangle together.
            findCachedView(R.id.clPopupBackground)!!.visibility = View.GONE
            findCachedView(R.id.svPopupBox)!!.visibility = View.GONE
            findCachedView(R.id.ivTriangle)!!.visibility = View.GONE
        }

        (findCachedView(R.id.ivClose) as ImageView).setOnClickListener { mainActivity.onBackPressed() }

        // The listener consumes a touch only while the tooltip is GONE. While the tooltip is
        // visible it returns false, so the touch goes on to the view's normal handling.
        findCachedView(R.id.favoritesForSaleTooltip)!!.setOnTouchListener { v, _ -> v.visibility == View.GONE }

        (findCachedView(R.id.bottomNavigationBar) as BottomNavigationView).run {
            // With a null tint list the icons are drawn in their own colours, so the dotted icon
            // variants set below show as drawn.
            itemIconTintList = null
        }
    }

    override fun setPresenter(presenter: MainPresenter) {
        this.presenter = presenter
    }

    /**
     * The only work done here is hiding the soft keyboard through the activity.
     */
    override fun showLoading() {
        (context as MainActivity).hideKeyboard()
    }

    /**
     * Shows the given text as a short toast.
     */
    override fun showTitle(title: String) {
        Toast.makeText(context, title, Toast.LENGTH_SHORT).show()
    }

    /**
     * Hides the keyboard, then passes the filter to the presenter, which must already be set.
     */
    override fun onFilterChanged(filter: ItemFilter) {
        mainActivity.hideKeyboard()
        presenter.onFilterChanged(filter)
    }

    /**
     * Replaces the whole menu. Position 0 loads the mystore menu and any other position loads the
     * standard one. The selected id is read before the clear and reapplied after, so the same tab
     * stays selected when the new menu has an item with that id.
     */
    override fun setBottomNavigation(tabPosition: Int) {
        val bottomNavigationView = findCachedView(R.id.bottomNavigationBar) as BottomNavigationView
        val selectedItemId = bottomNavigationView.getSelectedItemId()
        bottomNavigationView.getMenu().clear()
        if (tabPosition == 0) {
            bottomNavigationView.inflateMenu(R.menu.bottom_navigation_mystore)
        } else {
            bottomNavigationView.inflateMenu(R.menu.bottom_navigation)
        }
        bottomNavigationView.setSelectedItemId(
                selectedItemId
        )
    }

    /**
     * Two flags pick the More item's icon. isFacilitySelected chooses the "me" icons over the
     * "more" icons, and areOptionsAvailable chooses the dotted variant. For example, (true, false)
     * gives ic_more_dot. The title depends only on isFacilitySelected.
     */
    override fun setNavigationVisible(areOptionsAvailable: Boolean, isFacilitySelected: Boolean) {
        val moreItem = (findCachedView(R.id.bottomNavigationBar) as BottomNavigationView).getMenu().findItem(R.id.item_more)
        moreItem.icon = ResourcesCompat.getDrawable(resources, when {
            isFacilitySelected -> {
                if (areOptionsAvailable) R.drawable.ic_me_dot else R.drawable.ic_me
            }
            else -> {
                if (areOptionsAvailable) R.drawable.ic_more_dot else R.drawable.ic_more
            }
        }, null)
        moreItem.title = context.getString(if (isFacilitySelected) R.string.bottom_navigation_me else R.string.bottom_navigation_more)
    }

    /**
     * Swaps the favourites icon between its dotted and plain drawables.
     */
    override fun setFavoritesDotVisible(hasDot: Boolean) {
        val bottomNavigation = findCachedView(R.id.bottomNavigationBar) as BottomNavigationView
        val favouritesItem = bottomNavigation.menu.findItem(R.id.item_favourites)
        favouritesItem.icon = ResourcesCompat.getDrawable(
                resources,
                if (hasDot) R.drawable.ic_favorites_dot else R.drawable.ic_favorites,
                null
        )
        // This sets the overlay's own selected state, not the menu item's: true exactly when
        // favourites is the selected tab.
        isSelected = bottomNavigation.selectedItemId == R.id.item_favourites
    }

    /**
     * The items stay visible. Every menu title is rewrapped with an open_sans_regular span
     * covering its full length. If getFont returns null, the !! below throws.
     */
    override fun hideBottomNavigation() {
        with((findCachedView(R.id.bottomNavigationBar) as BottomNavigationView)) {
            val typeface = ResourcesCompat.getFont(context, R.font.open_sans_regular)

            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                item.title = SpannableString(item.title).apply {
                    this.setSpan(StyledTypefaceSpan(typeface!!), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
        }
    }

    /**
     * Builds a centred confirmation popup for changed orders. It reports the order count to
     * analytics right away, while the popup itself appears only after a two-second delay.
     */
    override fun showOrders(orders: List<Order>, btnPositiveListener: () -> Unit, btnNegativeListener: () -> Unit) {
        val popupView = MaxWidthLinearLayout(context)
        val size = Point()
        (context as Activity).windowManager.defaultDisplay.getSize(size)
        // Width is the screen width minus 64dp, capped at 400dp. At density 3 on a 1080 px screen,
        // 1080 - 192 = 888 stays under the 1200 px cap. At density 2 on a 2560 px screen, 2432 is
        // cut to 800.
        val maxWidth = size.x - dpToPx(64)
        val maxHeight = size.y - dpToPx(64)
        val boundedWidth = if (maxWidth > dpToPx(400)) dpToPx(400) else maxWidth
        popupView.inflateWithMaxWidth(maxHeight, R.layout.collection_changed_popup)

        // The width is the bounded value and the height wraps the content, which
        // inflateWithMaxWidth limits with maxHeight.
        val popupWindow = PopupWindow(popupView, boundedWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        val ivLogo = popupView.findViewById<ImageView>(R.id.logo)

        val btnPositive = popupView.findViewById<View>(R.id.btnPositive)
        // The dismiss listener is cleared before dismiss, so a positive tap does not also run the
        // negative callback through it.
        btnPositive.setOnClickAction {
            popupWindow.setOnDismissListener(null)
            popupWindow.dismiss()
            btnPositiveListener()
        }

        val btnNegative = popupView.findViewById<View>(R.id.btnNegative)
        // The negative callback runs here once, and the listener is then cleared so dismiss does
        // not run it a second time.
        btnNegative.setOnClickAction {
            btnNegativeListener()
            popupWindow.setOnDismissListener(null)
            popupWindow.dismiss()
        }

        popupWindow.isOutsideTouchable = true
        // An outside touch runs btnNegativeListener through this listener. Both buttons clear it
        // before calling dismiss.
        popupWindow.setOnDismissListener {
            btnNegativeListener.invoke()
        }
        // Handler() with no arguments uses the calling thread's looper. The popup is shown 2000 ms
        // later, centred in this view's window.
        Handler().postDelayed({
            popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0)
        }, 2000L)

        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_ORDER_CHANGED_ALERT, "Order_Changed_Count", orders.size)
    }

    override fun showEmptyState() {
        // This only checks for a value and throws if there is none. init always sets one.
        bannerActive.value!!
        bannerActive.value = false
        pendingSubscription?.dispose()
        pendingSubscription = null
        val banner = findCachedView(R.id.alertBanner) as AlertBanner

        banner.clearAnimation()
        // Fades the banner out and drops it by its own height over 500 ms. It becomes GONE only
        // when the animation ends.
        banner.animate()
                .alpha(0.0f)
                .translationY(banner.height.toFloat())
                .setDuration(500)
                .setInterpolator(AccelerateInterpolator())
                .setListener(AnimatorCallbacks(onEnd = {
                    banner.visibility = View.GONE
                }))
                .start()
    }

    override fun hideLoading() {
        // The popup box may be at most the background height minus 200dp. With a 1800 px
        // background at density 3, the cap is 1800 - 600 = 1200. A 1500 px box is cut to 1200, and
        // a 1000 px box is left alone.
        val scrollViewMaxHeight = findCachedView(R.id.clPopupBackground)!!.height - dpToPx(200)

        // A cap of zero or less, as with a background that is still unmeasured at height 0, leaves
        // the box as it is.
        if (scrollViewMaxHeight > 0 && (findCachedView(R.id.svPopupBox) as BottomFadingScrollView).height > scrollViewMaxHeight) {
            val params = (findCachedView(R.id.svPopupBox) as BottomFadingScrollView).layoutParams
            params.height = scrollViewMaxHeight
            (findCachedView(R.id.svPopupBox) as BottomFadingScrollView).layoutParams = params
        }
    }

    override fun showDialog(start: String, end: String, hasStarted: Boolean, isReserved: Boolean, logoUrl: String?, click: (View) -> Unit) {

        // Shows the singular order banner, then hides the second logo that showConfirmDialog may
        // have made visible.
        showBanner(R.string.banner_your_order, hasStarted, isReserved, false, logoUrl, click)

        val logoView = (findCachedView(R.id.alertBanner) as AlertBanner).binding.ivStoreLogo2
        logoView.visibility = View.GONE

        val startMillis = DateCache.toEpochMillis(start)
        val endMillis = DateCache.toEpochMillis(end)
        // Seconds from now until the start time, truncated toward zero. The value is negative once
        // the start has passed.
        val startSeconds = TimeUnit.MILLISECONDS.toSeconds(startMillis - DateCache.currentTimeMillis())

        // Seconds left until the point 30 minutes before the start. With the start 2 hours away,
        // 7200 - 1800 = 5400, so the message is set now and the refresh begins after 5400 s. With
        // the start 10 minutes away, the value is -1200 and no message is set here.
        val delay = startSeconds - TimeUnit.MINUTES.toSeconds(30)
        // Reached only when the start is more than 30 minutes away. The message chosen depends on
        // whether the start date is today, tomorrow or later.
        if (delay > 0) {
            if (startSeconds > 0) {
                val startDate = DateCache.formatDate(context, start)
                val text = findCachedView(R.id.alertBanner) as AlertBanner
                if (DateCache.isToday(start)) {
                    text.setMessage(resources.getString(R.string.banner_collection_starts_at_xx_today, DateCache.formatTime(context, start)))
                } else if (DateCache.isTomorrow(start)) {
                    text.setMessage(resources.getString(R.string.banner_collection_starts_at_xx_tomorrow, DateCache.formatTime(context, start)))
                } else {
                    text.setMessage(resources.getString(R.string.banner_collection_starts_at_xx_date, startDate, DateCache.formatTime(context, start)))
                }
            } else {
                val text = findCachedView(R.id.alertBanner) as AlertBanner
                text.setMessage(resources.getString(if (DateCache.isTomorrow(end)) R.string.banner_collection_ends_at_tomorrow else R.string.banner_collection_ends_at_today, DateCache.formatTime(context, end)))
            }
        }

        // Refreshes the banner every second once the start countdown delay has passed
        pendingSubscription = AndroidSchedulers.mainThread().schedulePeriodicallyDirect(
                BannerUpdateRunnable(startMillis, endMillis, this, start, end),
                delay, 1L, TimeUnit.SECONDS)
        // The timer is also handed to the activity through addDisposable.
        pendingSubscription?.let { mainActivity.addDisposable(it) }
    }

    override fun showSnackbar(
        title: String?,
        subtitle: String?,
        onClick: (View?) -> Unit
    ) {
        // Shows the voucher form of the banner: the voucher title replaces the title and subtitle,
        // along with a fixed voucher icon and popup texts. Any stored banner timer is cancelled
        // first.
        bannerActive.value = true
        pendingSubscription?.dispose()
        pendingSubscription = null

        val banner = (findCachedView(R.id.alertBanner) as AlertBanner)
        banner.setOnClickAction(onClick)

        banner.binding.let {
            it.voucherTitle.visibility = View.VISIBLE
            it.title.visibility = View.GONE
            it.subtitle.visibility = View.GONE
        }

        banner.binding.voucherTitle.setText(R.string.active_voucher_banner_title)
        banner.binding.logo.setImageResource(R.drawable.ic_voucher_circle)
        banner.visibility = View.VISIBLE

        (findCachedView(R.id.tvPopupTitle) as TextView).setText(R.string.active_voucher_popup_title)
        (findCachedView(R.id.tvTopText) as TextView).setText(R.string.active_voucher_popup_description)

        // Only on the first call, the banner starts one banner height down and the popup box and
        // triangle start 32dp up.
        if (activeVoucherAnimationNeeded) {
            activeVoucherAnimationNeeded = false
            banner.translationY = resources.getDimension(R.dimen.alert_banner_height)
            val translate = dpToPx(-32).toFloat()
            findCachedView(R.id.svPopupBox)!!.translationY = translate
            findCachedView(R.id.ivTriangle)!!.translationY = translate
        }

        // After one second the banner slides to translation 0. This task is not kept in
        // pendingSubscription, so later banner calls do not cancel it.
        AndroidSchedulers.mainThread()
                .scheduleDirect({
                    banner.animate().translationY(0f).start()
                }, 1000, TimeUnit.MILLISECONDS)
    }

    override fun showConfirmDialog(expiresAt: String, animate: Boolean, isReserved: Boolean, logoUrl: String?, secondaryLogo: String?, click: (View) -> Unit) {
        // The animate argument is passed as hasStarted, which decides the banner's entry offset
        // and whether the popup is shown.
        showBanner(R.string.banner_your_orders, animate, isReserved, true, logoUrl, click)

        (findCachedView(R.id.alertBanner) as AlertBanner).setMessage(resources.getString(R.string.banner_tap_here_to_view_them))

        val logoView = (findCachedView(R.id.alertBanner) as AlertBanner).binding.ivStoreLogo2
        logoView.visibility = View.VISIBLE
        (findCachedView(R.id.alertBanner) as AlertBanner).showLogo(false, secondaryLogo)

        val endMillis = DateCache.toEpochMillis(expiresAt)
        val tenMinutes = TimeUnit.MINUTES.toMillis(10)
        // The banner hides 10 minutes after expiresAt. If the order expires in 5 minutes, the
        // delay is 300000 + 600000 = 900000 ms, or 15 minutes.
        val delay = endMillis - DateCache.currentTimeMillis() + tenMinutes

        val task = Runnable {
            showEmptyState()
        }

        // When the delay runs out, showEmptyState hides the banner and clears bannerActive.
        pendingSubscription = AndroidSchedulers.mainThread().scheduleDirect(task, delay, TimeUnit.MILLISECONDS)
        pendingSubscription?.apply {
            mainActivity.addDisposable(this)
        }
    }

    override fun showError() {
        // Asks the update manager for its current state, which arrives asynchronously. The
        // snackbar is shown only when an update has already been downloaded.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateDownloadedSnackbar()
            }
        }
    }

    override fun onStateUpdate(installState: InstallState) {
        // Called with each install state change. Only the DOWNLOADED state shows the install
        // prompt.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedSnackbar()
        }
    }

    fun showUpdateDownloadedSnackbar() {
        val message = context.getString(R.string.in_app_update_download_complete_action)
        // Kotlin's uppercase() uses the invariant locale, not the device locale.
        val action = message.uppercase()
        // Posted to the view's queue, so the snackbar is shown against an attached view.
        post {
            // The snackbar is indefinite, so it stays until the user acts. Its action calls
            // completeUpdate to install the downloaded update.
            Snackbar.make(this, R.string.in_app_update_download_complete, Snackbar.LENGTH_INDEFINITE)
                    .setAction(action) { appUpdateManager.completeUpdate() }
                    .show()
        }
    }

    /**
     * The description resource goes to setTitle and the title resource to setTitle2. The positive
     * action runs btnAction.
     */
    override fun showRatingDialog(titleRes: Int, descriptionRes: Int, positiveRes: Int, btnAction: () -> Unit) {
        val activity = context as Activity
        val popup = ConfirmPopupBuilder(activity)
        popup.setTitle2(titleRes)
        popup.setTitle(descriptionRes)
        popup.setPositiveText(positiveRes)
        popup.positiveAction = btnAction
        popup.show()
    }

    override fun showNoInternet() {
        // Hides only the More menu recommendation tooltip.
        findCachedView(R.id.moreMenuRecommendationTooltip)!!.visibility = View.GONE
    }

    /**
     * Plays the message bar's added animation. The keyboard is not touched here.
     */
    override fun hideKeyboard() {
        (findCachedView(R.id.messageBar) as MessageBarView).showAddedAnimation()
    }

    /**
     * The item is checked only if it exists in the current menu, which setBottomNavigation may
     * have replaced. An unknown id is ignored.
     */
    override fun selectTab(tabId: Int) {
        val bottomNavigation = findCachedView(R.id.bottomNavigationBar) as BottomNavigationView
        if (bottomNavigation.menu.findItem(tabId) != null) {
            bottomNavigation.menu.findItem(tabId).isChecked = true
        }
    }

    override fun setLoadingVisible(loading: Boolean) {
        // Shows or hides the loader container.
        findCachedView(R.id.loaderContainer)!!.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * True while the popup's dimmed background is visible.
     */
    override fun isRefreshSuppressed(): Boolean {
        return findCachedView(R.id.clPopupBackground)!!.visibility == View.VISIBLE
    }

    override fun isLoggedIn(): Boolean {
        // Reports whether the loader container is visible.
        return (findCachedView(R.id.loaderContainer) as ConstraintLayout).visibility == View.VISIBLE
    }

    override fun showDrawer() {
        // Hides only the favorites-for-sale tooltip.
        findCachedView(R.id.favoritesForSaleTooltip)!!.visibility = View.GONE
    }

    override fun isDrawerOpen(): Boolean {
        // Kotlin gives && higher precedence than ||. So this returns false when the popup
        // background is visible, or when the banner is visible in its order form (voucher title
        // not visible). In those cases the tooltip is not shown.
        return if (findCachedView(R.id.clPopupBackground)!!.visibility == View.VISIBLE ||
                (findCachedView(R.id.alertBanner) as AlertBanner).visibility == View.VISIBLE &&
                (findCachedView(R.id.alertBanner) as AlertBanner).binding.voucherTitle.visibility != View.VISIBLE) {
            false
        } else {
            // Otherwise the tooltip fades in from 20 px above its place over 400 ms, and the
            // method returns true.
            val tooltip = findCachedView(R.id.favoritesForSaleTooltip)!!
            tooltip.setAlpha(0f)
            tooltip.translationY = -20f
            tooltip.setVisibility(View.VISIBLE)

            tooltip.animate()
                    .setDuration(400)
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(0)
                    .withEndAction {
                        tooltip.visibility = View.VISIBLE
                    }
                    .start()
            true
        }
    }

    override fun setDrawerItemSelectedListener(callback: NavigationView.OnNavigationItemSelectedListener) {
        (findCachedView(R.id.navigationDrawer) as NavigationView).setNavigationItemSelectedListener(callback)
    }

    override fun setOnNavBarItemSelectedListener(listener: BottomNavigationView.OnNavigationItemSelectedListener) {
        (findCachedView(R.id.bottomNavigationBar) as BottomNavigationView).setOnNavigationItemSelectedListener(listener)
    }

    override fun setOnNavBarItemReselectedListener(listener: BottomNavigationView.OnNavigationItemReselectedListener) {
        (findCachedView(R.id.bottomNavigationBar) as BottomNavigationView).setOnNavigationItemReselectedListener(listener)
    }

    /**
     * When isAvailable is false the drawer is locked closed, so a swipe cannot open it. When true
     * it is unlocked.
     */
    override fun setDebugMenuVisibility(isAvailable: Boolean) {
        (findCachedView(R.id.drawerLayout) as DrawerLayout).setDrawerLockMode(if (isAvailable) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun recreateActivity() {
        // Nothing is recreated here. The popup box and triangle fade out while rising by half the
        // banner height over 300 ms (90 px for a 180 px banner), then become GONE.
        arrayOf(findCachedView(R.id.svPopupBox)!!, findCachedView(R.id.ivTriangle)!!).forEach {
            it.run {
                clearAnimation()
                animate()
                        .alpha(0f)
                        .translationY(-((findCachedView(R.id.alertBanner) as AlertBanner).height.toFloat() / 2))
                        .setDuration(300)
                        .setInterpolator(AccelerateInterpolator())
                        .setListener(AnimatorCallbacks(onEnd = {
                            visibility = View.GONE
                        }))
                        .start()
            }
        }

        // The dimmed background fades over the same 300 ms and becomes GONE at the end.
        findCachedView(R.id.clPopupBackground)!!.run {
            clearAnimation()
            animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setInterpolator(AccelerateInterpolator())
                    .setListener(AnimatorCallbacks(onEnd = {
                        visibility = View.GONE
                    }))
                    .start()
        }
    }

    fun getCollectionTimeText(secondsLeft: Long, timestamp: String, todayResource: Int, tomorrowResource: Int, dateTimeResource: Int, minutesResource: Int, secondsResource: Int): String {
        return when {
            // More than 30 minutes left gives a clock time for today, tomorrow or a later date. A
            // dateTimeResource of -1 gives an empty string for a later date.
            secondsLeft > TimeUnit.MINUTES.toSeconds(30) -> {
                when {
                    DateCache.isToday(timestamp) -> resources.getString(todayResource, DateCache.formatTime(context, timestamp))
                    DateCache.isTomorrow(timestamp) -> resources.getString(tomorrowResource, DateCache.formatTime(context, timestamp))
                    else -> {
                        if (dateTimeResource != -1) {
                            resources.getString(dateTimeResource, DateCache.formatDate(context, timestamp), DateCache.formatTime(context, timestamp))
                        } else {
                            ""
                        }
                    }
                }
            }
            // 60 seconds or fewer gives the seconds text. Otherwise the minutes are truncated:
            // 1799 s gives "29", and exactly 1800 s also falls here as "30".
            secondsLeft <= 60 -> resources.getString(secondsResource)
            else -> resources.getString(minutesResource, TimeUnit.SECONDS.toMinutes(secondsLeft).toString())
        }
    }

    fun getNavigationBarViewSize(hasCallerBanner: Boolean): Int {
        // The dimensions are added as floats and truncated once. For example, 168.0 + 210.0
        // returns 378 while a banner is active or when hasCallerBanner is true.
        var bannerHeight = resources.getDimension(R.dimen.bottom_nav_view_height)
        if (bannerActive.value!! || hasCallerBanner) {
            bannerHeight += resources.getDimension(R.dimen.alert_banner_height)
        }
        return bannerHeight.toInt()
    }

    /**
     * Shared by showDialog (singular) and showConfirmDialog (plural). It sets the banner's title,
     * click action and store logo, optionally fills and shows the explanation popup, and schedules
     * the entry animation.
     */
    fun showBanner(messageRes: Int, hasStarted: Boolean, isReserved: Boolean, isPlural: Boolean, logoUrl: String?, click: (View) -> Unit) {
        bannerActive.value = true
        pendingSubscription?.dispose()
        pendingSubscription = null

        val text = findCachedView(R.id.alertBanner) as AlertBanner
        text.setOnClickAction(click)

        text.apply {
            binding.voucherTitle.visibility = View.GONE
            binding.title.visibility = View.VISIBLE
            binding.title.setText(messageRes)
            showLogo(true, logoUrl)
        }

        // Stays 0 after the first call, so only the first banner waits one second before its
        // animation.
        var bannerDelay = 0
        if (bannerAnimPending) {
            bannerAnimPending = false
            bannerDelay = 1000
            val bannerHeight = resources.getDimension(R.dimen.alert_banner_height)
            // A started order's banner begins one banner height down. Otherwise only its alpha is
            // set to 1.
            if (hasStarted) {
                text.translationY = bannerHeight
            } else {
                text.alpha = 1f
            }
        }

        // The popup is prepared only when accessibility services are off and the order has started
        // or is reserved.
        val noAccessibility = !isAccessibilityEnabled(context)
        if (noAccessibility && (hasStarted || isReserved)) {
            val translate = -dpToPx(32).toFloat()
            findCachedView(R.id.svPopupBox)!!.translationY = translate
            findCachedView(R.id.ivTriangle)!!.translationY = translate
            // For a reserved order the bottom title, text and both icons are hidden, and the
            // alternative title and description are used.
            val visibility = if (!isReserved) View.VISIBLE else View.GONE
            (findCachedView(R.id.tvBottomText) as TextView).visibility = visibility
            (findCachedView(R.id.ivBottomIcon) as ImageView).visibility = visibility
            (findCachedView(R.id.ivTopIcon) as ImageView).visibility = visibility
            (findCachedView(R.id.tvBottomTitle) as TextView).visibility = visibility
            if (isReserved) {
                (findCachedView(R.id.tvPopupTitle) as TextView).setText(if (isPlural) R.string.banner_popup_alt_title_plural else R.string.banner_popup_alt_title)
                (findCachedView(R.id.tvTopText) as TextView).setText(if (isPlural) R.string.banner_popup_alt_description_plural else R.string.banner_popup_alt_description)
            } else {
                (findCachedView(R.id.tvPopupTitle) as TextView).setText(R.string.banner_whats_next)
                (findCachedView(R.id.tvTopText) as TextView).setText(R.string.banner_magic_bag_explanation)
                (findCachedView(R.id.tvBottomTitle) as TextView).setText(if (isPlural) R.string.banner_tap_to_get_order_plural else R.string.banner_tap_to_get_order)
            }

            (findCachedView(R.id.tvTopText) as TextView).gravity = if (isReserved) Gravity.CENTER else Gravity.START
            // The background is made visible at alpha 0, so it stays transparent until something
            // changes its alpha.
            findCachedView(R.id.clPopupBackground)!!.alpha = 0f
            findCachedView(R.id.clPopupBackground)!!.visibility = View.VISIBLE
            findCachedView(R.id.svPopupBox)!!.visibility = View.VISIBLE
            findCachedView(R.id.ivTriangle)!!.visibility = View.VISIBLE
        }

        // Runs after bannerDelay: 1000 ms on the first call and 0 after that. This task is not
        // stored in pendingSubscription, so it is not cancelled with the banner timer.
        AndroidSchedulers.mainThread()
                .scheduleDirect(BannerAnimationRunnable(this, hasStarted, isReserved), bannerDelay.toLong(), TimeUnit.MILLISECONDS)
    }

    /**
     * Returns null for an id that is not in the inflated layout. Most callers then use !! or a
     * cast, which throws on null.
     */
    fun findCachedView(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }

    /** Runs when the overlay is closed from its close control (ClickHandler case 1). */
    fun interface CloseListener {
        fun onClose()
    }

    /** By default closing the overlay goes back, like the popup's close button. */
    @JvmField
    var closeListener: CloseListener = CloseListener { mainActivity.onBackPressed() }

    companion object {
        const val INITIAL_FLAG = 0
        /** INITIAL_FLAG under the name the Java click handler reads. */
        const val INITIAL_STATE = INITIAL_FLAG
    }
}
