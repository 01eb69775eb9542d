/*
 * A suspend function object that starts order creation for the checkout sheet.
 */
package tasks

import app.checkout.async.createOrder
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Reserves the item (creates the order) for the checkout sheet; with retry set, a reserved order
 * counts as paid when a default payment method exists (see EmbeddedCheckoutViewModel.pollCreateOrder).
 */
class TryGetOrderTask(
    private val viewModel: EmbeddedCheckoutViewModel,
    private val retry: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The retry flag is passed through unchanged, and the scope is not used.
        viewModel.createOrder(retry)
    }
}
