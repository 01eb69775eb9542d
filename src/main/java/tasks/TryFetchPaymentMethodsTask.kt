/*
 * A suspend function object that a coroutine launcher can run for the checkout sheet.
 */
package tasks

import app.checkout.async.fetchPaymentMethods
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import kotlinx.coroutines.CoroutineScope

/** Loads the payment methods offered for the checkout sheet's item. */
class TryFetchPaymentMethodsTask(
    private val viewModel: EmbeddedCheckoutViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is not used; the view model does the loading.
        viewModel.fetchPaymentMethods()
    }
}
