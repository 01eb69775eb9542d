/*
 * One View.OnClickListener class serves several unrelated screens. The kind number given at
 * construction chooses which action runs and which type receiver is cast to.
 */
package app.hilt.base

import android.view.View
import app.checkout.EmbeddedCheckoutFragment
import app.drarefen.DrareFenView2
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.webview.WebViewActivity

// Synthetic view lambda class: view.setOnClickListener { ... }; kind picks the branch, and
// receiver must have the type that branch casts to.
class DonationClickListener(
    private val receiver: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds other than 1, 3, 5 and 8 fall through and do nothing. If receiver has the wrong
        // type for its kind, the tap throws ClassCastException.
        when (kind) {
            // The first donation amount on the embedded checkout.
            1 -> (receiver as EmbeddedCheckoutFragment).selectDonationAmount(1)
            // The phone prompt's back button skips the prompt.
            3 -> (receiver as DrareFenView2).presenter.onLaterClicked()
            // The afternoon collection time on the recommendation preferences screen.
            5 -> {
                val activity = receiver as RecommendationActivity
                // OnboardingButtonClickListener runs the same toggle with noonTime.
                activity.toggleCollectionTime(activity.afternoonTime)
            }
            // The web view's toolbar back button.
            8 -> (receiver as WebViewActivity).onBackPressed()
        }
    }
}
