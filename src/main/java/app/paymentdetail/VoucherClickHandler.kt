/*
 * Opens voucher details when a voucher row is clicked. It starts VoucherDetailActivity with the
 * clicked voucher's id and flags to show the toolbar and hide the button, then plays the
 * right-to-left slide transition.
 */
package app.paymentdetail

import android.content.Intent
import adapters.ItemListAdapter
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import app.voucher.VoucherItem

internal class VoucherClickHandler(
        val activity: PaymentDetailActivity
) : (View?, ItemListAdapter<VoucherItem>, VoucherItem, Int) -> Unit {

    override fun invoke(view: View?,
                        adapter: ItemListAdapter<VoucherItem>,
                        item: VoucherItem,
                        position: Int) = with(activity) {
        val myIntent = Intent(this, VoucherDetailActivity::class.java)
        myIntent.putExtra("voucher_id", item.voucher.id)
        myIntent.putExtra("show_toolbar", true)
        myIntent.putExtra("show_button", false)
        startActivity(myIntent)
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        // Unit makes the with block return Unit, matching the function type the class implements.
        Unit
    }

}
