/*
 * Carries out the main screen's navigation on a MainActivity. It swaps tab fragments in the
 * content frame and launches the other screens as activities, most with a slide transition and
 * some with a request code so a result can come back. The static currentScreen records the
 * fragment shown, and its name is also that fragment's tag, so showFragment, currentFragment and
 * refresh all depend on it matching the fragment manager. showFragment tells the presenter about
 * each new fragment only after its transaction commits.
 */
package app.main

import android.content.Intent
import androidx.fragment.app.FragmentManager
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.auth2.MainNavigator.Destination
import app.auth2.logThrowable
import app.database.AppSettingsManager
import app.discover2.BaseFragment
import app.analytics3.ItemActionHelper
import app.model.filter.ItemFilter
import app.optin.notifications.OptInMode
import com.app.tgtg.R
import com.app.tgtg.activities.ServerMessageActivity
import com.app.tgtg.activities.filter.FilterActivity
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.optin.OptInActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.postpurchase.email.EmailPromptActivity
import com.app.tgtg.activities.postpurchase.emailexplanation.EmailExplanationActivity
import com.app.tgtg.activities.postpurchase.phone.PhonePromptActivity
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity
import com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.voucher.response.VoucherDetails

class MainNavigatorImpl(private val activity: MainActivity) : MainNavigator{

	/**
	 * Stays null until setPresenter runs, and the commit callback in showFragment dereferences it
	 * without a check.
	 */
	private var presenter : MainPresenter? = null

	/** Reloads the current tab's content; tabs without reloadable content are left as they are. */
	override fun refresh() {
		when (val fragment = currentFragment) {
			is app.browse.BrowseFragment -> fragment.refreshCurrentPage()
			is app.discover2.DiscoverFragment -> fragment.refresh()
			else -> {}
		}
	}

	override fun showFilter(filter: ItemFilter) {
		val intent = Intent(activity, FilterActivity::class.java)
		intent.putExtra("filter",filter.copy())
		// Request code 654 is how the activity's result handling tells the filter result apart
		// from those of the order list (1000), the location picker (1212) and the order screen
		// (333).
		activity.startActivityForResult(intent,654)
		// This is called right after starting the activity, so it replaces the default animation
		// of that launch only.
		activity.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
	}

	override fun showServerMessage() {
		val intent = Intent(
			activity,
			ServerMessageActivity::class.java
		)
		intent.putExtra("MESSAGE_URL", "https://google.com/")
		// The message screen learns from the app settings whether it must block the app.
		intent.putExtra("BLOCK_APP", AppSettingsManager.instance.isBlockingMessage)
		activity.startActivity(intent)
	}

	override fun showPhoneExplanation() {
		activity.startActivity(
			Intent(
				activity,
				PhoneExplanationActivity::class.java
			).putStringArrayListExtra(
				"DESTINATIONS",
				arrayListOf("PHONE_EXPLANATION")
			)
			.putExtra("RECEIPT_ID", "receiptId").putExtra("STORE_NAME", "storeName")
		)
		activity.overridePendingTransition(
			R.anim.slide_in_from_right_to_left,
			R.anim.slide_out_from_right_to_left
		)
	}

	/**
	 * Each fragment is tagged with its own screen name, which is the tag currentFragment later
	 * looks up.
	 */
	override fun showFragment(fragment: BaseFragment) {
		val manager: FragmentManager = activity.supportFragmentManager
		val transaction = manager.beginTransaction()
		// an add is used after MY_STORE, a replace otherwise
		if (currentScreen == Destination.MY_STORE) {
			// Adding keeps the MY_STORE fragment in the manager under the tag MY_STORE, which is
			// how myStoreFragment can still find it and the presenter can reuse it. A replace
			// would remove every fragment in the frame.
			transaction.add(
				R.id.content_frame,
				fragment,
				fragment.currentScreen.name
			)
		} else {
			transaction.replace(
				R.id.content_frame,
				fragment,
				fragment.currentScreen.name
			)
		}
		// This is set before the transaction runs, so a currentFragment read in between can miss
		// the new tag and fall back to openDestination.
		currentScreen = fragment.currentScreen
		// the presenter is told about the new fragment once the transaction runs
		val listener =
			Runnable { presenter!!.onFragmentSelected(fragment) }
		// The callback has to be registered before commit. It runs only after the transaction has
		// run, so onFragmentSelected sees the fragment in place.
		transaction.runOnCommit(listener)
		// commit schedules the transaction and returns at once; the swap happens later on the main
		// thread.
		transaction.commit()
	}

	override fun showPostPurchaseImpact() {
		activity.startActivity(
			Intent(
				activity,
				PostPurchaseImpactActivity::class.java
			)
			.putExtra("RECEIPT_ID", "145dfsf8sdf51").putExtra("SHARING_URL", "www.google.com")
			.putStringArrayListExtra("DESTINATIONS", ArrayList<String>()))
		activity.overridePendingTransition(
			R.anim.slide_in_from_right_to_left,
			R.anim.slide_out_from_right_to_left
		)
	}

	override fun showEmailPrompt() {
		activity.startActivity(
			Intent(
				activity,
				EmailPromptActivity::class.java
			).putStringArrayListExtra(
				"DESTINATIONS",
				arrayListOf("EmailPromptActivity")
			)
			.putExtra("RECEIPT_ID", "receiptId").putExtra("STORE_NAME", "storeName")
		)
		activity.overridePendingTransition(
			R.anim.slide_in_from_right_to_left,
			R.anim.slide_out_from_right_to_left
		)
	}

	override fun showOptIn() {
		val intent = Intent(activity, OptInActivity::class.java)
		intent.putExtra("OPT_IN_TYPE", "push")
		intent.putExtra("OPT_IN_CONTEXT",  OptInMode.REOPTIN)
		activity.startActivity(intent)
		activity.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
	}

	override fun showDrareFen() {
		activity.startActivity(
			Intent(
				activity,
				PhonePromptActivity::class.java
			).putStringArrayListExtra(
				"DESTINATIONS",
				arrayListOf("PhonePromptActivity")
			)
			.putExtra("RECEIPT_ID", "receiptId").putExtra("STORE_NAME", "storeName")
		)
		activity.overridePendingTransition(
			R.anim.slide_in_from_right_to_left,
			R.anim.slide_out_from_right_to_left
		)
	}

	override fun showVoucher(voucherDetails: VoucherDetails) {
		ItemActionHelper.openVoucherDetail(activity, voucherDetails, true, false)
		activity.overridePendingTransition(
			R.anim.slide_in_from_right_to_left,
			R.anim.slide_out_from_right_to_left
		)
	}

	/**
	 * Looks up the fragment whose tag is the current screen's name. If none is found, it logs a
	 * NullPointerException, without throwing it, that lists every fragment the manager holds. It
	 * then has the activity open that destination and returns whatever the activity gives back.
	 * For example, before any showFragment, currentScreen is BROWSE, so the tag BROWSE is looked
	 * up.
	 */
	override val currentFragment: BaseFragment
		get() {
			var baseFragment = activity.supportFragmentManager.findFragmentByTag(currentScreen.name) as BaseFragment?
			if (baseFragment == null) {
				val fragments = activity.supportFragmentManager.fragments
				val builder = StringBuilder()
				for (fragment in fragments) {
					builder.append(fragment.toString())
					builder.append("\n")
				}
				logThrowable(
					NullPointerException(
						String.format(
							"MainNavigator.getCurrentFragment() gave a null fragment with tag %s while these fragments were available {\n%s\n}",
							currentScreen.name,
							builder.toString()
						)))
				baseFragment = activity.openDestination(currentScreen)
			}
			return baseFragment
		}

	override fun showOrderList() {
		// This starts the same activity with the same request code 1000 as showOrders, so their
		// results cannot be told apart.
		activity.startActivityForResult(
			Intent(
				activity,
				OrderListActivity::class.java
			),
			1000
		)
		activity.overridePendingTransition(
			R.anim.slide_in_from_right_to_left,
			R.anim.slide_out_from_right_to_left
		)
	}

	override fun showNewsletterOptIn() {
		val intent = Intent(activity, OptInActivity::class.java)
		intent.putExtra("OPT_IN_TYPE", "newsletter")
		intent.putExtra("OPT_IN_CONTEXT",  OptInMode.REOPTIN)
		activity.startActivity(intent)
		activity.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
	}

	override fun showEmailExplanation() {
		activity.startActivity(
			Intent(
				activity,
				EmailExplanationActivity::class.java
			).putStringArrayListExtra(
				"DESTINATIONS",
				arrayListOf("EMAIL_EXPLANATION")
			)
			.putExtra("RECEIPT_ID", "receiptId").putExtra("STORE_NAME", "storeName")
		)
		activity.overridePendingTransition(
			R.anim.slide_in_from_right_to_left,
			R.anim.slide_out_from_right_to_left
		)
	}

	override fun showOrders() {
		activity.startActivityForResult(
			Intent(
				activity,
				OrderListActivity::class.java
			),
			1000
		)
		activity.overridePendingTransition(
			R.anim.slide_in_from_right_to_left,
			R.anim.slide_out_from_right_to_left
		)
	}

	override fun showLocationPicker() {
		val intent = Intent(
			activity,
			LocationPickerActivityNew::class.java
		)
		intent.putExtra("IS_ONBOARDING", false)
		activity.startActivityForResult(intent, 1212)
		activity.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
	}

	override fun showOrderDetails(order: Order) {
		// The analytics event is sent before the order screen opens, with Source set to
		// Order_Banner.
		AnalyticsManager.trackEventWithValue(
			AnalyticsEvent.ACTION_SEE_IMPACT,
			"Source",
			"Order_Banner"
		)
		val intent = Intent(
			activity,
			OrderActivity::class.java
		)
		intent.putExtra("ORDERID", order.orderId)
		activity.startActivityForResult(intent, 333)
		activity.overridePendingTransition(
			R.anim.slide_in_from_right_to_left,
			R.anim.slide_out_from_right_to_left
		)
	}

	override fun setPresenter(presenter: MainPresenter) {
		this.presenter = presenter
	}

	/**
	 * The tag MY_STORE equals Destination.MY_STORE.name, the tag showFragment gives that screen.
	 * Null means no My Store fragment is in the manager, and the presenter then builds a new
	 * WebViewFragment.
	 */
	override val myStoreFragment: BaseFragment?
		get() = activity.supportFragmentManager.findFragmentByTag("MY_STORE") as BaseFragment?


	companion object {
		// Lives in the companion, so every instance shares it and it stays set for as long as the
		// process lives. Only this class can change it, and only showFragment does. It starts at
		// BROWSE.
		var currentScreen = Destination.BROWSE
			private set
	}
}
