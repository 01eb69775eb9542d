/*
 * Fetches the voucher list and passes its vouchers to the activity. Any throwable is caught,
 * including the one !! raises for a null list or null vouchers field. The activity's
 * onVoucherListError is then called and the error is shown on the main thread.
 */
package app.paymentdetail

import app.auth2.showErrorOnMainThread
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity

suspend fun loadVoucherList(activity: PaymentDetailActivity) {
    try {
        val voucherList = VoucherListFetcher().fetchVoucherList()
        activity.populateVouchers(voucherList!!.vouchers!!)
    } catch (e: Throwable) {
        activity.onVoucherListError()
        showErrorOnMainThread(activity, e)
    }
}
