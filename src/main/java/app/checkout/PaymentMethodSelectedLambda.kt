/*
 * Starts deleting the payment method held by a list wrapper. It looks up the wrapper's position in
 * the fragment's adapter and launches deleteCardContinuation on the view model's scope with the
 * method, the model and that index.
 */
package app.checkout

import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import kotlinx.coroutines.launch

internal class PaymentMethodSelectedLambda(
        val fragment: EmbeddedCheckoutFragment
) : (PaymentMethodWrapper) -> Unit {

    override fun invoke(wrapper: PaymentMethodWrapper) {
        // Wrappers without paymentMethods are ignored.
        wrapper.paymentMethods?.let { method ->
            with(EmbeddedCheckoutFragment.Companion) {
                with(fragment) {
                    val model = viewModel
                    // The index is -1 when the adapter or its list is null, and also when indexOf
                    // finds no equal wrapper.
                    val index = paymentMethodsAdapter?.paymentMethodWrappers?.indexOf(wrapper) ?: -1
                    model.viewModelScope.launch {
                        deleteCardContinuation(
                                method,
                                model,
                                index
                        )
                    }
                }
            }
        }
    }

}
