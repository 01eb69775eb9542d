/*
 * Defines how MainPresenter moves between screens. It covers swapping tab fragments, reading the
 * fragment shown now and the stored My Store one, and opening the order, opt-in, post-purchase,
 * voucher, filter and location screens.
 */
package app.main

import app.discover2.BaseFragment
import app.model.filter.ItemFilter
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.voucher.response.VoucherDetails

interface MainNavigator{

	val myStoreFragment: BaseFragment?

	fun showFragment(fragment: BaseFragment)

	val currentFragment: BaseFragment

	fun showOrderList()

	/**
	 * The implementation calls the presenter from the callback of each fragment transaction, so
	 * this has to be called before showFragment.
	 */
	fun setPresenter(presenter: MainPresenter)

	fun showLocationPicker()

	fun showOrders()

	fun showOrderDetails(order: Order)

	fun showOptIn()

	fun showNewsletterOptIn()

	fun showEmailExplanation()

	fun showPhoneExplanation()

	fun showDrareFen()

	fun showEmailPrompt()

	fun showPostPurchaseImpact()

	fun showServerMessage()

	fun showVoucher(voucherDetails: VoucherDetails)

	fun showFilter(filter: ItemFilter)

	/** Reloads the content of the screen being shown. */
	fun refresh()
}
