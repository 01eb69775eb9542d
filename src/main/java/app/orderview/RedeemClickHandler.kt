package app.orderview

import android.view.View
import com.app.tgtg.activities.orderview.OrderRedeemer

// Notifies the redeemer's listener when the view is clicked
internal class RedeemClickHandler(private val redeemer: OrderRedeemer) : (View) -> Unit {
    /**
     * Does nothing when no redeem listener is set.
     */
    override fun invoke(it: View) {
        redeemer.redeemListener?.onRedeem()
    }
}
