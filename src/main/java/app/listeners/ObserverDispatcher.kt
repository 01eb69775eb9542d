/*
 * Routes observer callbacks for many screens through one Observer class. The caseIndex picks which
 * branch runs, and each branch casts target to one screen type and value to the type that screen's
 * stream emits. A mismatched pair of caseIndex, target and value therefore fails with a
 * ClassCastException at the cast. Branches cover sign-up navigation, checkout errors, filter and
 * diet updates, location search results, logout, upsell lists, sharing progress, card removal and
 * unlock navigation. Any index outside 0 to 10 falls to the last branch, which expects a
 * LocationHeaderView.
 */
package app.listeners

import android.widget.ListView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth2.showErrorOnMainThread
import app.bottomsheet.SnackbarBuilder
import app.browse2.ItemAdapter
import app.browse2.BannerItem
import app.database.UserSession
import app.navigation.DialogEvent
import app.navigation.NavigationEvent
import app.navigation.NavigationState
import app.orderview.OrderViewCallback
import app.ui.callbacks.LocationPickerFragment
import app.discover2.DiscoverFragment
import app.auth2.logOutToSignUp
import app.checkout.EmbeddedCheckoutFragment
import app.model.filter.ItemFilter
import extensions.setVisible
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.filter.FilterActivity
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.orderview.UpsellStoresActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity
import com.app.tgtg.customview.LocationHeaderView
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.UserItemPreferences
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.mapService.response.SearchLocationResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.concurrent.CancellationException

/**
 * Target and branch index are fixed at construction, and onChanged reads both on every emission.
 */
class ObserverDispatcher(
    private val target: Any,
    private val caseIndex: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (caseIndex) {
            // Sign-up navigation: a NavigationEvent starts an activity, a DialogEvent shows a
            // bottom sheet, and a LoginRequest begins login of the given type.
            0 -> {
                val activity = target as SignUpOptionsActivity
                val navigationState = value as NavigationState
                when (navigationState) {
                    is NavigationEvent -> {
                        activity.startActivity(navigationState.toIntent(activity))
                        activity.overridePendingTransition(
                            R.anim.slide_in_from_right_to_left,
                            R.anim.slide_out_from_right_to_left
                        )
                        // Runs after startActivity, so clearing the task leaves only the newly
                        // started screen.
                        if (navigationState.clearStack) activity.finishAffinity()
                    }

                    is DialogEvent -> {
                        // The dialog is built by reflection through its no-argument constructor,
                        // so a dialog class without one throws here.
                        val popupWindow = navigationState.fragmentClass
                            .getConstructor().newInstance() as BottomSheetDialogFragment
                        // Arguments are set only when present; a null leaves the fragment without
                        // arguments.
                        navigationState.arguments?.let { popupWindow.arguments = it }
                        popupWindow.show(activity.supportFragmentManager, "TERMS")
                    }

                    is OnboardingViewModel.LoginRequest -> activity.startLogin(navigationState.type)
                }
            }
            // Checkout error: a CancellationException marks cancelled work and is ignored. Any
            // other error closes the loading dialog, clears the voucher choice, returns to step 1
            // and shows the error.
            1 -> {
                val fragment = target as EmbeddedCheckoutFragment
                val throwable = value as Throwable
                if (throwable !is CancellationException) {
                    fragment.loadingDialog?.dismissLoading()
                    fragment.setVoucherSelected(false)
                    fragment.goToStep(1)
                    showErrorOnMainThread(fragment.requireContext(), throwable)
                }
            }
            // Each new ItemFilter is handed whole to the activity to refresh its collection time.
            2 -> {
                val activity = target as FilterActivity
                val itemFilter = value as ItemFilter
                activity.updateCollectionTime(itemFilter)
            }
            3 -> {
                val activity = target as HowDoesItWorkActivity
                val howDoesItWorkState = value as NavigationState
                if (howDoesItWorkState is NavigationEvent) {
                    // Finishing before starting the next screen keeps this one out of the back
                    // stack. NavigationState values that are not NavigationEvent are ignored.
                    activity.finish()
                    activity.startActivity(howDoesItWorkState.toIntent(activity))
                    activity.overridePendingTransition(
                        R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left
                    )
                }
            }
            4 -> {
                val fragment = target as LocationPickerFragment
                // Location search results: a null response leaves the list and empty state as they
                // were.
                val response = value as SearchLocationResponse?
                if (response != null) {
                    val locationHeaderView = fragment.locationView
                    // Requires locations to be non-null. A fresh adapter is built and attached on
                    // every non-null response, before the empty check.
                    val locations = response.locations!!
                    locationHeaderView.resultAdapter = locationHeaderView.LocationAdapter(locationHeaderView.context, locations)
                    locationHeaderView.resultAdapter.setNotifyOnChange(true)
                    locationHeaderView.findViewById<ListView>(R.id.locationList).adapter = locationHeaderView.resultAdapter
                    if (response.locations?.isEmpty() == true) {
                        // Once the empty state is showing, later empty results return early
                        // instead of setting it up again.
                        if (fragment.noResultsShown) return
                        fragment.locationView.setEmptyStateVisible(true)
                        fragment.locationView.setListVisible(false)
                        fragment.noResultsShown = true
                        // The hint depends on the search text: typed text gets the no-results
                        // hint, empty text gets the general list hint.
                        if (fragment.searchText.isNotEmpty()) {
                            fragment.locationView.setHintForList(R.string.location_picker_no_search_result_found_for_list)
                        } else {
                            fragment.locationView.setHintForList(R.string.location_picker_hint_for_list)
                        }
                    } else {
                        // A non-empty result shows the list and resets the flag, so a later empty
                        // result shows the empty state again.
                        fragment.locationView.setEmptyStateVisible(false)
                        fragment.locationView.setListVisible(true)
                        fragment.noResultsShown = false
                    }
                }
            }
            5 -> {
                val fragment = target as DiscoverFragment
                // The emitted Unit carries no data; the emission alone triggers log-out to the
                // sign-up screen.
                val unit = value as Unit
                fragment.requireActivity().logOutToSignUp()
            }
            6 -> {
                val activity = target as UpsellStoresActivity
                val upsellStorestList = value as List<Item>?
                if (upsellStorestList != null) {
                    // The adapter and a vertical layout manager are attached again on each
                    // non-null emission.
                    activity.findViewById<RecyclerView>(R.id.rvView).adapter = activity.itemAdapter
                    activity.findViewById<RecyclerView>(R.id.rvView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

                    val adapter = activity.itemAdapter
                    val itemAdapterList = mutableListOf<Any>()
                    if (upsellStorestList.isNotEmpty()) {
                        upsellStorestList.forEach {
                            // Each item gets its own OrderViewCallback bound to the activity.
                            val callback = OrderViewCallback(activity)
                            val itemAdapte = ItemAdapter(it, callback)
                            itemAdapterList.add(itemAdapte)
                        }
                    }
                    // Banner positions are capped by the current size. The star banner always goes
                    // first, and the quick-tip banner goes at index 3, or at the end if the list
                    // is shorter. With 5 items the tip lands after the second item. With 1 item
                    // the result is star banner, item, tip. An empty list gives just the two
                    // banners.
                    itemAdapterList.add(0.coerceAtMost(itemAdapterList.size), BannerItem(activity.getString(
                        R.string.upsell_star_banner), -1))
                    itemAdapterList.add(3.coerceAtMost(itemAdapterList.size),  BannerItem(
                        activity.getString(R.string.item_list_favorite_quicktip), R.drawable.ic_favorite_quicktip))
                    adapter.setItems(itemAdapterList)
                }
                // Runs whether or not the list was null, so the loading view does not stay visible
                // after an emission.
                activity.findViewById<TGTGLoadingView>(R.id.loadingProgressBar).setVisible(false)
            }
            7 -> {
                val activity = target as PurchaseSuccessActivity
                val isSharing = value as Boolean
                // True dims the content layout under the sharing refresher, and false dismisses
                // it.
                if (isSharing) {
                    activity.sharingRefresher.showDimmedOver(activity.binding.contentLayout)
                } else {
                    activity.sharingRefresher.dismissLoading()
                }
            }
            8 -> {
                val activity = target as RecommendationActivity
                val dietPreferences = value as UserItemPreferences
                // Each emitted UserItemPreferences is passed straight to the activity to redraw
                // its diet views.
                activity.updateDietViews(dietPreferences)
            }
            9 -> {
                val paymentActivity = target as PaymentDetailActivity
                // Card removal result: a Pair of a success flag and the removed card's position in
                // paymentMethodsAdapter.
                val (success, position) = value as Pair<*, *>
                if (success as Boolean) {
                    // The payment methods observer lists every saved card in paymentMethodsAdapter.
                    paymentActivity.paymentMethodsAdapter?.removeAt((position as Number).toInt())
                    // The add-card label shows once the expired list is empty, and the stored flag
                    // tells whether expired cards remain.
                    paymentActivity.setAddCardLabelVisible(paymentActivity.expiredMethodsAdapter?.size == 0)
                    // A null expiredMethodsAdapter hides the add-card label above, since null == 0
                    // is false, yet counts as zero here, making the flag false. userSettings must
                    // be non-null at this point.
                    UserSession.instance.userSettings!!.hasExpiredPaymentMethods = (paymentActivity.expiredMethodsAdapter?.size ?: 0) > 0
                    val snackbar = SnackbarBuilder(paymentActivity)
                    snackbar.withMessage(R.string.payment_method_snack_card_removed)
                    snackbar.source = paymentActivity
                    snackbar.show()
                } else {
                    // Any unsuccessful removal shows the generic unknown-error toast.
                    paymentActivity.showToast(R.string.payment_methods_toast_unknown_error)
                }
            }
            10 -> {
                val activity = target as SolbeNiaActivity
                val unlockedStores = value as NavigationState
                if (unlockedStores is NavigationEvent) {
                    // With useLauncher the intent goes through unlockLauncher, so the activity can
                    // receive a result. Otherwise it starts normally, and both paths slide in from
                    // the right.
                    if (unlockedStores.useLauncher) activity.unlockLauncher.launch(unlockedStores.toIntent(
                        activity)) else activity.startActivity(unlockedStores.toIntent(activity))
                    activity.overridePendingTransition(
                        R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left
                    )
                }
            }
            else -> {
                val locationView = target as LocationHeaderView
                // The Long carries the raw bits of a Double and is decoded with Double.fromBits
                // before display. For example, 4607182418800017408L decodes to 1.0.
                val distance = value as Long
                locationView.show(Double.fromBits(distance))
            }
        }
    }
}
