/*
 * Submits the voucher code from the keyboard by clicking the continue button, so the same click
 * handler runs as for a tap.
 */
package app.voucher

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity

/**
 * The keyboard's done action (or releasing Enter) in the voucher code field submits like the
 * continue button. kind is kept for the callers' (activity, kind) form.
 */
class VoucherCodeEditorActionListener(val activity: AddVoucherActivity, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Enter release counts, so a key press that sends both a down and an up event
        // submits once.
        if (actionId == EditorInfo.IME_ACTION_DONE
            || (event != null && event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            activity.findViewById<Button>(R.id.btnContinue).performClick()
            // Returning true consumes the action, so the keyboard skips its own default handling;
            // returning false leaves it to that handling.
            return true
        }
        return false
    }
}
