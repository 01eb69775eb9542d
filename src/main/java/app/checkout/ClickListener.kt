/*
 * One click handler serves several unrelated screens, picked by the arity given at construction,
 * with the receiver cast to that screen's type. The branches pick a donation option, open checkout
 * for an item, open the order list, dismiss a view, open recommendations, go back, reject tracking
 * consent, or show the necessary-cookie details. A receiver that does not match its arity throws
 * ClassCastException when clicked.
 */
package app.checkout

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.discover2.MoreFragment
import app.discover3.DiscoverPreferencesView
import app.drarefen.DrareFenView2
import app.obnedor.common.BaseActivity
import consent.CookieDetails
import app.consent.CookiesDialogFragment
import consent.ConsentCategories
import dagger.hilt.android.internal.managers.FragmentComponentManager

// Synthetic view lambda class: view.setOnClickListener { ... }
internal class ClickListener(
    private val receiver: Any,
    private val arity: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (arity) {
            // Arity 0 selects donation type 2 on the embedded checkout fragment.
            0 -> {
                val fragment = receiver as EmbeddedCheckoutFragment
                fragment.selectDonationOption(donationType = 2)
            }
            1 -> {
                val activity = receiver as ItemViewActivity
                activity.viewModel.shouldRefresh = false
                // The item must already be loaded, because !! throws on a null value. The entry
                // source from the saved state may be null and is passed on as is.
                val item = activity.viewModel.item.value!!
                EmbeddedCheckoutFragment.newInstance(
                    item,
                    activity.viewModel.savedStateHandle.get<String>("enter_from"),
                    "adyencheckout://com.app.tgtg.itemview"
                ).show(activity.supportFragmentManager, "CHECKOUT")
            }
            2 -> {
                val fragment = receiver as MoreFragment
                AnalyticsManager.trackEvent(AnalyticsEvent.ACTION_OPEN_BAGS_SAVED)
                val act = fragment.requireActivity()
                // Request code 1000 lets the activity's result handler recognise this launch. The
                // slide animation must follow the start call to apply to it.
                act.startActivityForResult(
                    Intent(act, OrderListActivity::class.java),
                    1000
                )
                act.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }
            3 -> {
                val view2 = receiver as DrareFenView2
                view2.presenter.onDismissClicked()
            }
            4 -> {
                val view3 = receiver as DiscoverPreferencesView
                // Unwraps the view's context to reach the hosting activity
                val context = FragmentComponentManager.findActivity(view3.context)
                // The cast assumes the hosting activity is a BaseActivity, so any other host
                // throws.
                val activity = context as BaseActivity
                val intent = Intent(activity, RecommendationActivity::class.java)
                intent.putExtra("IS_FROM_DISCOVER", true)
                // The extra flags the Discover origin for RecommendationActivity, and request code
                // 656 identifies its result.
                activity.startActivityForResult(intent, 656)
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }
            5 -> {
                val activity2 = receiver as PaymentDetailActivity
                activity2.onBackPressed()
            }
            6 -> {
                val dialog = receiver as CookiesDialogFragment
                // All four consent areas are switched off, and the changes are saved only when the
                // manager reports unsaved ones.
                dialog.consentManager.setTrackingEnabled(false)
                dialog.consentManager.disableAnalytics()
                dialog.consentManager.disableAdvertising()
                dialog.consentManager.disableMarketing()
                if (dialog.consentManager.hasUnsavedChanges()) {
                    dialog.consentManager.saveChanges()
                }
                // The dialog refreshes its state and the dismissal is tracked before the optional
                // onDismissed callback runs and the dialog closes.
                dialog.refreshState()
                AnalyticsManager.trackEventWithProperty(AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Dismissed")
                dialog.onDismissed?.invoke()
                dialog.dismiss()
            }
            else -> {
                // Any arity outside 0 to 6 lands here. The tracking-consent screen then opens the
                // basic data collection category, listing the privacy and helpdesk cookies.
                val activity3 = receiver as TrackingConsentActivity
                activity3.openCategory(
                    CookieDetails(
                        "BASIC_DATA_COLLECTION",
                        R.string.privacy_tracking_consent_technically_necessary_header,
                        R.string.privacy_tracking_consent_technically_necessary_detail_description,
                        listOf(ConsentCategories.privacyCookie(), ConsentCategories.helpdeskCookie())
                    )
                )
            }
        }
    }
}
