package app.main

import android.view.View
import com.app.tgtg.model.remote.Order
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import app.model.filter.ItemFilter
import app.mvp.PresenterHost

/**
 * The main activity's view, driven by MainPresenter through PresenterHost.
 */
interface MainView : PresenterHost<MainPresenter>{

	/**
	 * When animate is false, visibility should change at once.
	 */
	fun setNavigationVisible(
		visible: Boolean,
		animate: Boolean
	)

	fun setFavoritesDotVisible(hasDot: Boolean)

	/** 0 shows the My Store menu, any other value the regular one. */
	fun setBottomNavigation(tab: Int)

	fun recreateActivity()

	fun hideBottomNavigation()

	fun showTitle(title: String)

	fun showLoading()

	fun isDrawerOpen()
			:
			Boolean

	/**
	 * The two callbacks are the left and right actions shown with the orders.
	 */
	fun showOrders(
		orders: List<Order>,
		onLeftClick: () -> Unit,
		onRightClick: () -> Unit
	)

	fun hideLoading()

	/**
	 * The banner for a single current order: its pickup interval, whether a new receipt or voucher
	 * is pending, and the order's logo.
	 */
	fun showDialog(
		start: String,
		end: String,
		hasStarted: Boolean,
		isReserved: Boolean,
		logoUrl: String?,
		click: (View) -> Unit
	)

	/**
	 * The banner for several current orders, with the logos of the first two.
	 */
	fun showConfirmDialog(
		expiresAt: String,
		animate: Boolean,
		isReserved: Boolean,
		logoUrl: String?,
		secondaryLogo: String?,
		click: (View) -> Unit
	)

	fun setDebugMenuVisibility(visible: Boolean)

	fun setOnNavBarItemReselectedListener(listener: BottomNavigationView.OnNavigationItemReselectedListener)

	fun setOnNavBarItemSelectedListener(listener: BottomNavigationView.OnNavigationItemSelectedListener)

	/**
	 * All text arguments are resource ids, not literal strings.
	 */
	fun showRatingDialog(
		title: Int,
		message: Int,
		rateText: Int,
		onNoClick: () -> Unit
	)

	fun setDrawerItemSelectedListener(listener: NavigationView.OnNavigationItemSelectedListener)

	fun showSnackbar(
		title: String?,
		subtitle: String?,
		onClick: (View?) -> Unit
	)

	fun showEmptyState()

	fun showError()

	fun showNoInternet()

	fun hideKeyboard()

	fun selectTab(index: Int)

	fun showDrawer()

	fun onFilterChanged(filter: ItemFilter)

	fun isLoggedIn(): Boolean

	fun setLoadingVisible(loading: Boolean)

	/** True while the order popup covers the screen: no data refresh is started then. */
	fun isRefreshSuppressed(): Boolean

}
