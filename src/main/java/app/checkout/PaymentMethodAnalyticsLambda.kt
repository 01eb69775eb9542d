/*
 * Reacts to a payment method picked from the checkout list, and only for active cards. A FAKE_DOOR
 * type without vouchers opens a PaymentMethodDialogFragment describing that method. Any other case
 * stores the method on the view model. If the quantity is within the view model's maximum, it then
 * opens the payment fragment behind a loading overlay. Otherwise it shows a toast with the limit
 * and re-enables the buy button. Both branches then log one analytics event with the method type,
 * provider, order id, whether a default exists, and whether the provider type marks a saved
 * method.
 */
package app.checkout

import android.os.Bundle
import android.widget.Toast
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.bottomsheet.PaymentMethodDialogFragment
import com.app.tgtg.R
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import com.app.tgtg.model.remote.payment.PaymentType

internal class PaymentMethodAnalyticsLambda(
        val fragment: EmbeddedCheckoutFragment
) : (PaymentMethodWrapper) -> Unit {

    override fun invoke(wrapper: PaymentMethodWrapper) {
        // A null paymentMethods, or any status other than ACTIVE, does nothing at all, not even
        // the analytics event.
        if (wrapper.paymentMethods != null && wrapper.paymentMethods.cardStatus == CardStatus.ACTIVE) {
            with(wrapper.paymentMethods) {
                // With vouchers enabled, a FAKE_DOOR method falls through to the normal payment
                // flow below.
                if (paymentType == PaymentType.FAKE_DOOR && !hasVouchersEnabled) {
                    with(EmbeddedCheckoutFragment.Companion) {
                        with(fragment) {
                            // Keys are added only when their value is present, so the dialog may
                            // receive a bundle with neither key.
                            val args = Bundle()

                            wrapper.paymentMethods.let { paymentMethods ->
                                // Set payment method icon
                                paymentMethods.icons?.largeIcons?.getOrNull(0)?.url?.let {
                                    args.putString("paymentMethodIcon", it)
                                }

                                // Set payment method name
                                paymentMethods.recurringInfo?.getDisplayValue(
                                        PaymentType.FAKE_DOOR)?.let {
                                    args.putString("paymentMethodName", it)
                                }
                            }

                            val df = PaymentMethodDialogFragment().apply {
                                arguments = args
                            }

                            // The dialog is kept on the fragment so the fragment still holds it
                            // after show returns.
                            this@with.paymentMethodDialog = df

                            // Using the child fragment manager makes the checkout fragment, not
                            // the activity, the host of the dialog.
                            df.show(childFragmentManager, "ape_view")
                        }
                    }
                } else { // Continue with payment flow
                    with(EmbeddedCheckoutFragment.Companion) {
                        with(fragment) {
                            // The selection is recorded before the quantity check, so it stays set
                            // even when the toast path is taken.
                            viewModel.selectPaymentMethod(wrapper.paymentMethods)
                            val pmCopy = wrapper.paymentMethods
                            // Example: a quantity of 3 with maxQuantity 2 shows the toast with "2"
                            // put into the string, while a quantity of 2 proceeds.
                            if (quantity <= viewModel.maxQuantity) {
                                // Disabling the list keeps the user from picking another method
                                // while the payment fragment opens.
                                binding!!.recyclerView.isEnabled = false
                                showLoadingOverlay()
                                openPaymentFragment(pmCopy)
                            } else {
                                Toast.makeText(requireContext(),
                                        String.format(
                                                resources.getString(R.string.checkout_view_toast_voucher_not_applicable_for_quantity),
                                                viewModel.maxQuantity.toString()),
                                        Toast.LENGTH_LONG).show()
                                setBuyButtonEnabled(true)
                            }
                        }
                    }
                }
            }
            with(wrapper.paymentMethods) {
                val orderId = fragment.viewModel.orderId
                AnalyticsManager.trackEventWithProperties(
                        AnalyticsEvent.ACTION_PAYMENT_METHOD_SELECTED_FROM_LIST,
                        mapOf(
                                "Payment_Method" to paymentType?.name,
                                "Payment_Provider" to paymentProvider,
                                "Order_Id" to orderId,
                                "Is_Default_Payment_Method" to (fragment.viewModel.defaultPaymentMethod != null),
                                "Is_Saved_Payment_Method " to providerType?.equals("adyenSavedPaymentMethod")
                        ))
            }
        }
    }

}
