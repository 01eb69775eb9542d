/*
 * Click handler that forwards any view click to the voucher detail activity's back-press handling.
 */
package app.voucherdetail

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity

class BackClickListener(private val activity: VoucherDetailActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.onBackPressed()
}
