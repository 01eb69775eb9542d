/*
 * Exposes the payment detail activity's back handling as a () -> Unit callback that calls
 * onBackPressed.
 */
package app.paymentdetail

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity

class PaymentDetailBackLambda(
        val activity: PaymentDetailActivity
) : () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }

}
