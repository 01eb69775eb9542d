package app.bottomsheet

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.challenge.ChallengeUtils
import com.app.tgtg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet that asks for a card's security code before paying; the listener gets exactly one
 * of onPay or onCancel from the buttons shown here.
 */
class CvcBottomSheet(
    context: Context,
    paymentMethodIdentifier: String,
    payButtonLabel: String,
    listener: Listener
) : BottomSheetDialog(context) {

    interface Listener {
        fun onPay(cvc: String)
        fun onCancel()
    }

    /** A sheet whose pay button hands the typed code to [onPay]; cancel only closes it. */
    constructor(context: Context, paymentMethodIdentifier: String, payButtonLabel: String, onPay: (String) -> Unit) :
        this(context, paymentMethodIdentifier, payButtonLabel, object : Listener {
            override fun onPay(cvc: String) = onPay(cvc)
            override fun onCancel() {}
        })

    /** A listener that takes the typed code as the entered CVC. */
    interface CvcListener : Listener {
        fun onCvcEntered(cvc: String)

        override fun onPay(cvc: String) = onCvcEntered(cvc)
    }

    init {
        // Inflated with no parent so the sheet itself becomes the parent set by setContentView,
        // which the behavior lookup below relies on.
        val view = View.inflate(context, R.layout.cvc_bottom_sheet, null)
        setContentView(view)
        // The behavior is attached to the sheet's container, the parent of the content view, not
        // to the content view itself.
        val behavior = BottomSheetBehavior.from(view.parent as View)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Hiding the sheet by dragging is routed to cancel so it is not left hidden but still
        // open.
        behavior.addBottomSheetCallback(CvcBottomSheetCallback(this))

        findViewById<Button>(R.id.btnPay).text = payButtonLabel
        // The prompt string takes the payment method identifier as its format argument.
        findViewById<TextView>(R.id.cvcHelperText).text = String.format(
            context.getString(R.string.checkout_card_one_click_security_code_prompt),
            paymentMethodIdentifier
        )

        findViewById<EditText>(R.id.cvcInputField).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A CVC needs at least three digits before paying is allowed
                findViewById<Button>(R.id.btnPay).isEnabled = s.isNullOrEmpty().not() && s!!.length >= 3
            }
        })

        ChallengeUtils.setOnClickAction(findViewById<ImageView>(R.id.btnBackArrow)) {
            listener.onCancel()
            dismiss()
        }

        ChallengeUtils.setOnClickAction(findViewById<Button>(R.id.btnCancel)) {
            listener.onCancel()
            dismiss()
        }

        // The field text is read at click time, so the code passed on is whatever is typed when
        // pay is pressed; the button is only enabled from three characters on.
        ChallengeUtils.setOnClickAction(findViewById<Button>(R.id.btnPay)) {
            listener.onPay(findViewById<EditText>(R.id.cvcInputField).text.toString())
            dismiss()
        }

        // Key events such as back are handled by a separate listener that is given the same
        // listener and sheet.
        setOnKeyListener(CvcKeyListener(listener, this))
    }

    /** The sheet's views all exist in cvc_bottom_sheet, so a lookup never yields null. */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!
}
