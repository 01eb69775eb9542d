/*
 * A single helper that opens the add-voucher screen with a code already filled in.
 */
package app.helpers

import android.app.Activity
import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity

/** Screens opened from the payment details. */
object ActivityHelper {
    /** Opens the add-voucher screen with [code] filled in, sliding in from the right. */
    @JvmStatic
    fun open(activity: Activity, code: String) {
        // The code is sent as the "code" string extra, so AddVoucherActivity must read it under
        // that same key.
        activity.startActivity(Intent(activity, AddVoucherActivity::class.java).putExtra("code", code))
        // This runs straight after startActivity so that the slide animation replaces the default
        // transition for this launch.
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
