/*
 * Click handler that opens the voucher's terms link in a web view titled with the terms and
 * conditions string. It does nothing until a voucher with a terms link is loaded.
 */
package app.voucherdetail

import android.view.View
import app.analytics3.ItemActionHelper
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity

class TermsClickListener(private val activity: VoucherDetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val termsLink = activity.voucher?.termsLink ?: return
        ItemActionHelper.openWebView(
            activity, "termsAndConditions", termsLink, R.string.webview_terms_and_condition_title
        )
    }
}
