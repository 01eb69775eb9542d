/*
 * Click handler that opens support through ItemActionHelper, with the voucher detail activity as
 * context.
 */
package app.voucherdetail

import android.view.View
import app.analytics3.ItemActionHelper
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity

class SupportClickListener(private val activity: VoucherDetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        ItemActionHelper.openSupport(activity)
    }
}
