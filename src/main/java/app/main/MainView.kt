package app.main

import android.view.View
import androidx.fragment.app.FragmentActivity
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

	fun setBottomNavigation(tab: Int)

	fun recreateActivity()

	fun hideBottomNavigation()

	fun showTitle(title: String?)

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
	 * The click callback receives the hosting activity, so it does not have to hold its own
	 * reference.
	 */
	fun showConfirmDialog(
		title: String,
		cancelable: Boolean,
		cancelableOnTouchOutside: Boolean,
		posText: String,
		negText: String,
		onClick: (FragmentActivity) -> Unit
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
		message: String,
		actionText: String?,
		onClick: (View) -> Unit
	)

	fun showEmptyState()

	fun showError()

	fun showNoInternet()

	fun hideKeyboard()

	/**
	 * Same shape as showConfirmDialog but with a single confirm action.
	 */
	fun showDialog(
		title: String,
		message: String,
		cancellable: Boolean,
		isCancellableOnTouchOutside: Boolean,
		confirmText: String,
		onClick: (FragmentActivity) -> Unit
	)

	fun selectTab(index: Int)

	fun showDrawer()

	fun updateFilter(filter: ItemFilter)

	fun isLoggedIn(): Boolean

	fun setLoadingVisible(loading: Boolean)

}
