/*
 * A click listener switched by kind: 10 goes back, 2 adds one bag to the checkout quantity, and
 * any other kind runs the noon collection-time toggle.
 */
package app.hilt.base

import android.view.View
import com.app.tgtg.activities.recommendation.RecommendationActivity

// Synthetic view lambda class: view.setOnClickListener { ... }; kind picks the branch, and
// receiver must have the type that branch casts to.
class OnboardingButtonClickListener(
    private val receiver: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 10) {
            // Kind 10: the toolbar back arrow of the order list (OrderListView) goes back.
            (receiver as android.app.Activity).onBackPressed()
            // Each handled kind returns early so it never falls through into the default toggle at
            // the end.
            return
        }
        if (kind == 2) {
            // Kind 2: the checkout sheet's "+" adds one bag; applyQuantity keeps it within the stock.
            val fragment = receiver as app.checkout.EmbeddedCheckoutFragment
            fragment.applyQuantity(fragment.quantity + 1)
            return
        }
        // Kind 6: the noon collection time on the recommendation preferences screen.
        val activity = receiver as RecommendationActivity
        // There is no kind check before this line, so every kind not handled above, not only 6,
        // reaches it and needs a RecommendationActivity receiver.
        activity.toggleCollectionTime(activity.noonTime)
    }
}
