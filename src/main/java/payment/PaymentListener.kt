package payment

import com.app.tgtg.model.remote.item.response.Item

/**
 * A screen that hosts the checkout sheet (EmbeddedCheckoutFragment) and the payment fragment shown
 * after it: it opens the sheet in its different starts and closes the payment fragment.
 */
interface PaymentListener {
    /** Closes the payment fragment shown under the "EmbeddedPaymentFragment" tag, if any. */
    fun dismissEmbeddedPayment()

    /** Opens the checkout again after the user aborted a payment. */
    fun showCheckoutPreset(item: Item, source: String)

    /** Opens the checkout without a preselected payment provider. */
    fun showCheckoutDefault(item: Item, source: String)

    /** Opens the checkout after a cancelled payment; isCanceledByUser tells who cancelled it. */
    fun showCheckout(item: Item, source: String, isCanceledByUser: Boolean)
}
