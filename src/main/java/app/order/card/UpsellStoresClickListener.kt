/*
 * Opens the upsell stores screen from the card's activity with a slide-in transition, passing the
 * pickup location's latLngInfo as the pickup_location extra.
 */
package app.order.card

import android.app.Activity
import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.UpsellStoresActivity

class UpsellStoresClickListener(private val upsellCard: UpsellCard) : (View) -> Unit {
    override fun invoke(view: View) {
        // Throws ClassCastException if the card was built with a context that is not an Activity.
        val context = upsellCard.context as Activity
        val intent = Intent(context, UpsellStoresActivity::class.java)
        val params = upsellCard.pickupLocation?.latLngInfo
        intent.putExtra("pickup_location", params)
        context.startActivity(intent)
        context.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
