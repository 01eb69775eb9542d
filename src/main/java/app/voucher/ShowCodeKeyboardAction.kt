/*
 * Focuses the add-voucher code field and asks the input method manager to show the keyboard for
 * it.
 */
package app.voucher

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity

/**
 * Posted after the add-voucher screen resumes: focuses the code field and opens the keyboard on
 * it. kind is kept for the callers' (activity, kind) form.
 */
class ShowCodeKeyboardAction(val activity: AddVoucherActivity, val kind: Int) : Runnable {
    override fun run() {
        // Does nothing when the activity has no such field.
        val field = activity.findViewById<EditText>(R.id.textField) ?: return
        // Leaves touch mode if needed before requesting focus, so a field that is not focusable in
        // touch mode can still take it.
        field.requestFocusFromTouch()
        field.showSoftInputOnFocus = true
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 is a plain request, without the forced or implicit show flags.
        manager.showSoftInput(field, 0)
    }
}
