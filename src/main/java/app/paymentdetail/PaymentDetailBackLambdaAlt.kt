/*
 * Adapts PaymentDetailActivity.onBackPressed to a () -> Unit function; each invoke triggers one
 * back press.
 */
package app.paymentdetail

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity

class PaymentDetailBackLambdaAlt(
        val activity: PaymentDetailActivity
) : () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }

}
