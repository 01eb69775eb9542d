/*
 * Builds an authorization payload for a stored Bancontact card and hands it straight to
 * payForOrder, without suspending or decrypting anything.
 */
package app.checkout.async

import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.AdyenCustomPayload
import com.app.tgtg.model.remote.payment.PaymentMethods

/**
 * Coroutine driver for payWithStoredBanContactCard.
 */
internal class PayWithStoredBancontactContinuation(
    private val methods: PaymentMethods,
    private val model: PaymentViewModel,
    private val idempotencyKey: String,
    private val amount: Long
) {
    operator fun invoke() {
        // useBcmc is set, and the custom payload carries "bcmc" where the biometric path puts a
        // public key; a null paymentType or cardIdentifier throws before payForOrder runs.
        val payload = AuthorizationPayload(
            useBcmc = true,
            deductionPaymentType = methods.paymentType!!.name,
            platformId = "adyenAuthorizationPayload",
            purchaseData = AdyenCustomPayload("bcmc", methods.cardIdentifier!!).toJson()
        )
        model.payForOrder(payload, methods, idempotencyKey, amount)
    }
}
