/*
 * Starts the add-voucher screen for a tap on the row. The view tapped and kind play no part in
 * what happens.
 */
package actions

import android.app.Activity
import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity

/**
 * "Add voucher" row: opens the add-voucher screen with an empty code, sliding in from the right.
 * kind is kept for the callers' (activity, kind) form.
 */
class AddVoucherClickAction(val activity: Activity, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        // The "code" extra is always the empty string here, so the screen never opens with a code
        // already filled in.
        activity.startActivity(Intent(activity, AddVoucherActivity::class.java).putExtra("code", ""))
        // Android applies these animations to the transition it just started, so this call must
        // come right after startActivity.
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
