package app.main

import app.model.filter.ItemFilter
import app.discover2.BaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView

/**
 * Receives selections from both the drawer and the bottom bar, including reselection of the
 * current tab.
 */
interface MainPresenter : NavigationView.OnNavigationItemSelectedListener ,BottomNavigationView.OnNavigationItemSelectedListener ,BottomNavigationView.OnNavigationItemReselectedListener{

	fun onDestroy()

	fun onStop()

	fun onStart()

	fun onResume()

	/**
	 * Returns whether the presenter consumed the back press.
	 */
	fun handleBackPress()
			:
			Boolean

	/**
	 * The fragment may be null; tab is the bottom bar position to select.
	 */
	fun openFragment(
		fragment: BaseFragment?,
		tab: Int
	)

	fun setLoading(b: Boolean)

	fun onFragmentSelected(fragment: BaseFragment)

	fun setBottomNavVisible(b: Boolean)

	fun onFilterChanged(filter: ItemFilter)

	fun isDrawerOpen()
			:
			Boolean
}
