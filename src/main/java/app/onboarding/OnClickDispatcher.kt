/*
 * Routes a click to one of several screens by an integer kind fixed at construction, casting the
 * stored target to the type that kind expects. Kind 0 skips onboarding, 1 lowers a checkout
 * quantity by one, 3 opens AlriVelActivity when online, 4 toggles a collection time, and 2, 5 and
 * 6 go back. Any other kind forwards the click to the in-app message's clickable view. A target of
 * the wrong type for its kind throws ClassCastException at click time, not at construction.
 */
package app.onboarding

import android.content.Intent
import android.view.View
import app.analytics2.AnalyticsEvent
import app.auth2.isNetworkConnected
import app.checkout.EmbeddedCheckoutFragment
import app.discover2.MoreFragment
import app.recommendation.selector.CollectionTimeItemView
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.alrivel.AlriVelActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import com.braze.ui.inappmessage.views.InAppMessageModalView

class OnClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Onboarding – skip
                val fragment = target as OnboardingFragment
                // The page name is read before finishing, while the pager still reports the page
                // the user skipped from.
                fragment.eventTrackingManager.trackEventWithValue(
                    AnalyticsEvent.ACTION_SKIP_HOW_IT_WORKS,
                    "Source",
                    fragment.getCurrentPageName()
                )
                fragment.viewModel.finishOnboarding()
                fragment.requireActivity().finish()
            }
            1 -> {
                val fragment = target as EmbeddedCheckoutFragment
                // Passes the current quantity minus one, so a quantity of 3 applies 2; any lower
                // bound is left to applyQuantity.
                fragment.applyQuantity(fragment.quantity - 1)
            }
            2 -> {
                val activity = target as ItemViewActivity
                // Set to false before the back press, so the flag already reads false when the
                // activity starts closing.
                activity.viewModel.isActive.value = false
                activity.onBackPressed()
            }
            3 -> {
                val fragment = target as MoreFragment
                if (fragment.requireContext().isNetworkConnected()) {
                    val activity = fragment.requireActivity()
                    val intent = Intent(activity, AlriVelActivity::class.java)
                    // The result is delivered to the activity, not the fragment, under request
                    // code 710.
                    activity.startActivityForResult(intent, 710)
                    activity.overridePendingTransition(
                        R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left
                    )
                } else {
                    fragment.showNoInternetToast(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
                }
            }
            4 -> {
                val activity = target as RecommendationActivity
                // The clicked view itself must be a CollectionTimeItemView, not
                // only the target.
                activity.toggleCollectionTime(v as CollectionTimeItemView)
            }
            5 -> {
                // Profile – back press
                val activity = target as ProfileActivity
                activity.onBackPressed()
            }
            6 -> {
                // Privacy action – back
                val activity = target as AlviZaActivity
                activity.onBackPressed()
            }
            else -> (target as InAppMessageModalView).messageClickableView?.performClick()
        }
    }
}
