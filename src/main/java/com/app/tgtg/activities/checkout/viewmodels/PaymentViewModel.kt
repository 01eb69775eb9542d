package com.app.tgtg.activities.checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.response.PaymentResponse
import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import payment.PaymentRepository

/**
 * State of the payment screen (CheckoutFragment): the method chosen on the checkout sheet and the
 * payment made with it. The saved state starts from the screen's arguments.
 */
class PaymentViewModel(
    private val state: SavedStateHandle,
    private val repository: PaymentRepository
) : ViewModel() {

    /** The method picked on the checkout sheet ("selectedPaymentMethod"). */
    val paymentMethods: PaymentMethods?
        get() = state["selectedPaymentMethod"]

    /** The same chosen method, as the Java observers read it. */
    fun getSelectedPaymentMethod(): PaymentMethods? = paymentMethods

    /** The Braintree client token handed over by the checkout sheet ("brainTreeToken"). */
    val token: String?
        get() = state["brainTreeToken"]

    /** The saved state of this screen, as the Java observers read it. */
    @JvmField
    val savedState: SavedStateHandle = state

    /**
     * The id of the payment the server made for the last authorisation; kept in the saved state
     * so a payment resumed after a redirect can still be completed.
     */
    var paymentId: String?
        get() = state["paymentId"]
        set(value) {
            state["paymentId"] = value
        }

    /** The number of items being paid, as handed over by the checkout sheet ("quantity"; 1 if absent). */
    @JvmField
    var quantity: Int = state.get<Int>("quantity") ?: 1

    /** The price calculation for [quantity] items among those handed over ("priceCalculations"); null if none. */
    fun calculatePrice(quantity: Int): com.app.tgtg.model.remote.payment.PriceCalculation? =
        state.get<List<com.app.tgtg.model.remote.payment.PriceCalculation>>("priceCalculations")
            ?.find { it.quantity == quantity }

    /** Whether the chosen card is to be stored for later payments. */
    @JvmField
    var savePaymentMethod = false

    @JvmField
    var paymentJob: Job? = null

    /** The job asking the server for the status of the payment under way. */
    @JvmField
    var statusJob: Job? = null

    /** The server's answer to the last authorisation. */
    val paymentResponse = MutableLiveData<PaymentResponse>()

    /** The failure of the last authorisation; null once cleared. */
    val error = MutableLiveData<Throwable?>()

    /**
     * Sends what the provider's action produced (a redirect or 3-D Secure result) for the payment
     * [paymentId] as its additional authorisation ([authorizationId] names the provider); the
     * answer arrives in paymentResponse or error.
     */
    fun submitPayment(paymentId: String, authorizationId: String, payload: AuthorizationPayload) {
        paymentJob = viewModelScope.launch {
            try {
                paymentResponse.value = repository.sendAdditionalAuthPayload(paymentId, authorizationId, payload)
            } catch (e: Exception) {
                error.value = e
            }
        }
    }

    /** Pays the order with the chosen method; the answer arrives in paymentResponse or error. */
    fun authorize(orderId: String, payload: AuthorizationPayload) {
        val methods = paymentMethods ?: run {
            error.value = IllegalStateException("No payment method selected")
            return
        }
        paymentJob = viewModelScope.launch {
            try {
                val response = repository.payForOrder(orderId, payload, methods, token ?: "")
                paymentId = response.paymentId
                paymentResponse.value = response
            } catch (e: Exception) {
                error.value = e
            }
        }
    }
}
