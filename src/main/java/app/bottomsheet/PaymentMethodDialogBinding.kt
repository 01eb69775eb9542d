/*
 * Looks up the dialog's five views once, at construction, and keeps them as fields; the private
 * constructor makes bind the only way to create one.
 */
package app.bottomsheet

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.app.tgtg.R

/** The views of fake_door_with_voucher_popup (the payment method dialog). */
class PaymentMethodDialogBinding private constructor(val root: View) {
    /**
     * findViewById runs when the binding is made, so root must already be inflated and contain
     * these ids.
     */
    val paymentIcon: ImageView = root.findViewById(R.id.paymentIcon)
    val subtitle: TextView = root.findViewById(R.id.subtitle)
    val caption: TextView = root.findViewById(R.id.caption)
    val okBtn: Button = root.findViewById(R.id.okBtn)
    val negativeBtn: Button = root.findViewById(R.id.negativeBtn)

    companion object {
        fun bind(view: View) = PaymentMethodDialogBinding(view)
    }
}
