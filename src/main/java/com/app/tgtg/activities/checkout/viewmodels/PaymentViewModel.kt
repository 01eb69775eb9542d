/*
 * Keeps the payment screen's state in the SavedStateHandle (chosen method, client token, payment
 * and order ids, amount, resume flag), so a payment interrupted by a provider redirect can be
 * picked up again. Results leave through two channels: paymentResponse and error carry the raw
 * answer of a direct authorisation, while paymentState carries the flow's updates, failures and
 * the final confirmation, with orderCompleted giving the paid order's id. An authorisation or a
 * continuation sends the payment, and onPaymentResponse routes the server's answer.
 * checkPaymentStatus polls the payment and then the order, and both paths end in onOrderCompleted.
 * paymentJob and statusJob hold the running coroutines; resetPaymentState and resetPaymentStatus
 * cancel only the status job.
 */
package com.app.tgtg.activities.checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adyen.AdyenSettings
import app.auth2.RsaKeyStore
import app.checkout.async.PayForOrderContinuation
import app.checkout.async.PayForOrderResultContinuation
import app.checkout.async.PayWithBiometricsContinuation
import app.checkout.async.PayWithStoredBancontactContinuation
import app.discover.UserRepository
import com.app.tgtg.model.remote.order.OrderInfo
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.payment.response.BiometricsResponse
import java.security.KeyPair
import java.security.KeyStore
import java.security.PrivateKey
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.CancellationException
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.response.PaymentResponse
import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import payment.PaymentRepository
import payment.PaymentState
import payment.PaymentStateFailThrown
import payment.PaymentStateVoucherFakeDoorAdditionalAuth
import com.app.tgtg.model.remote.payment.PaymentType
import payment.PaymentErrorState
import payment.PaymentStateFinished
import payment.PaymentStateUpdate
import payment.AdyenStoredCreditCard
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import org.json.JSONObject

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
            // resetPaymentState writes null here; authorize and finishPayment set the id the
            // server returned.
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

    /**
     * The latest payment coroutine launched by submitPayment, authorize, payForOrder or
     * payWithBiometrics, exposed to Java callers as a field.
     */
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
        // Runs in viewModelScope, so clearing the view model cancels the request.
        paymentJob = viewModelScope.launch {
            try {
                val response = repository.sendAdditionalAuthPayload(paymentId, authorizationId, payload)
                // Observers of paymentResponse see the raw answer first; onPaymentResponse then
                // either confirms the order or posts an update.
                paymentResponse.value = response
                onPaymentResponse(response)
            } catch (e: Exception) {
                // Every failure lands in error only; paymentState is not touched on this path.
                error.value = e
            }
        }
    }

    /** Pays the order with the chosen method; the answer arrives in paymentResponse or error. */
    fun authorize(orderId: String, payload: AuthorizationPayload) {
        // Without a chosen method nothing is sent, and the missing method is reported through
        // error like a failed request.
        val methods = paymentMethods ?: run {
            error.value = IllegalStateException("No payment method selected")
            return
        }
        paymentJob = viewModelScope.launch {
            try {
                val response = repository.payForOrder(orderId, payload, methods, token ?: "")
                // Saved before the answer is published, so an observer of paymentResponse that
                // starts a redirect already finds the id in the saved state.
                paymentId = response.paymentId
                paymentResponse.value = response
                onPaymentResponse(response)
            } catch (e: Exception) {
                error.value = e
            }
        }
    }

    // ---- the payment flow after the payment sheet ----

    /** The user's data; its impact is refreshed once an order is paid. */
    lateinit var userRepository: UserRepository

    /** The cipher that the card data stored for biometric payments is decrypted with. */
    var rsaKeyStore: RsaKeyStore = RsaKeyStore()

    /** As the view model component builds it; the application is not kept. */
    constructor(
        application: android.app.Application,
        state: SavedStateHandle,
        repository: PaymentRepository,
        userRepository: UserRepository,
        rsaKeyStore: RsaKeyStore
    ) : this(state, repository) {
        // The primary constructor has already run, so these assignments fill the lateinit
        // repository and replace the default key store.
        this.userRepository = userRepository
        this.rsaKeyStore = rsaKeyStore
    }

    /** The saved state, under the name the payment flow reads it with. */
    @JvmField
    val savedStateHandle: SavedStateHandle = state

    /** The payment calls (the same repository under the names the payment flow uses). */
    val api: PaymentRepository
        get() = repository

    /**
     * A third name for the same repository.
     */
    val paymentRepository: PaymentRepository
        get() = repository

    /** The Braintree client token handed over by the checkout sheet. */
    fun token(): String? = token

    /** The chosen method once the payment has started with it. */
    @JvmField
    var currentPaymentMethods: PaymentMethods? = null

    /** The order being paid ("orderId"). */
    val currentOrderId: String?
        get() = state["orderId"]

    /** The stored card's identifier the server answered for a card saved with this payment. */
    var biometricsResponse: BiometricsResponse? = null

    /** Whether the payment is under way; off while a retry waits. */
    var isProcessing = false

    /** The states of the payment flow, failures included. */
    val paymentState = MutableLiveData<PaymentState>()

    /** The failures of the payment flow, published on its state stream. */
    fun errors(): MutableLiveData<PaymentState> = paymentState

    /** The id of the order once it is paid. */
    val orderCompleted = MutableLiveData<String>()

    /** The chosen method, picked again (e.g. to be paid without biometrics). */
    fun selectPaymentMethod(methods: PaymentMethods) {
        // Writing the saved-state key changes what paymentMethods and authorize use from now on.
        state["selectedPaymentMethod"] = methods
        currentPaymentMethods = methods
    }

    /** Forgets the outcome of the previous attempt before a retry. */
    fun resetPaymentState() {
        // Cancelling the status job stops the polling loops at their next delay, since delay is
        // cancellable.
        statusJob?.cancel()
        paymentId = null
        biometricsResponse = null
        // Observers of error receive null here and must read it as "no failure".
        error.value = null
    }

    /** Ends the payment with [methods] as failed. */
    fun fail(methods: PaymentMethods) {
        currentPaymentMethods = methods
        isProcessing = false
        // postValue lets this be called off the main thread; the message names the payment type
        // that failed.
        paymentState.postValue(PaymentStateFailThrown(IllegalStateException("Payment with ${methods.paymentType} failed")))
    }

    /**
     * Notes the payment under way: the server's [paymentId] for the order, the method, the
     * amount and whether it was resumed, so a payment left for a redirect can be completed.
     */
    fun finishPayment(amount: Long, methods: PaymentMethods, orderId: String, paymentId: String, resumed: Boolean) {
        // The ids, the amount and the resume flag go to the saved state; the method is held only
        // in memory.
        this.paymentId = paymentId
        state["orderId"] = orderId
        state["paymentAmount"] = amount
        state["resumePaymentFlow"] = resumed
        currentPaymentMethods = methods
    }

    /**
     * The order is paid: the user's impact (bags saved) is refreshed first, while this screen is still
     * up, then the screen is told the order's id.
     */
    fun onOrderCompleted(orderId: String) {
        // Cleared at once, before the continuation below has run.
        isProcessing = false
        viewModelScope.launch {
            // The continuation runs inside the coroutine, so orderCompleted and OrderConfirmed are
            // posted only after it returns.
            PayForOrderContinuation(this@PaymentViewModel).invoke()
            orderCompleted.postValue(orderId)
            paymentState.postValue(PaymentState.OrderConfirmed(orderId))
        }
    }

    /**
     * Without an order id there is nothing to confirm, so the flow ends with PaymentStateFinished.
     */
    fun onPaymentCompleted(orderId: String?) {
        if (orderId != null) onOrderCompleted(orderId) else paymentState.postValue(PaymentStateFinished)
    }

    /**
     * The server's answer to a payment step: a paid order is confirmed; any other answer (an
     * action of the user needed, a failure) goes to the screen as an update.
     */
    fun onPaymentResponse(response: PaymentResponse) {
        // AUTHORIZED, CAPTURED, PAID and REDEEMED all count as done; any other state is set with
        // value, so this must run on the main thread.
        when (response.state) {
            OrderState.AUTHORIZED, OrderState.CAPTURED, OrderState.PAID, OrderState.REDEEMED -> onPaymentCompleted(response.orderId)
            else -> paymentState.value = PaymentStateUpdate(response)
        }
    }

    /**
     * Asks for the status of the payment until it is decided: true once it went through; false
     * when it failed, needs an action of the user (answered in paymentResponse), or took longer
     * than [STATUS_TIMEOUT_MS].
     */
    suspend fun getPaymentStatus(paymentId: String?): Boolean {
        // A null id returns false at once without posting any state.
        if (paymentId == null) return false
        // STATUS_TIMEOUT_MS is 5 * 60 * 1000 = 300000 ms, so the wait is five minutes from the
        // first call.
        val deadline = System.currentTimeMillis() + STATUS_TIMEOUT_MS
        var delayMillis = 0L
        while (true) {
            // The first delay is 0, so the first request goes out immediately.
            delay(delayMillis)
            val response = repository.getPaymentStatus(paymentId)
            when (response.state) {
                // A paid state returns true without posting anything; the caller continues the
                // flow.
                OrderState.AUTHORIZED, OrderState.CAPTURED, OrderState.PAID, OrderState.REDEEMED -> return true
                OrderState.ADDITIONAL_AUTHORIZATION_REQUIRED, OrderState.REAUTHORIZATION_REQUIRED,
                OrderState.FAILED, OrderState.ABORTED, OrderState.USER_ABORTED, OrderState.REFUNDED_OR_CANCELLED -> {
                    // These states end the wait: the answer is posted both as paymentResponse and
                    // as an update, and postValue allows any thread.
                    paymentResponse.postValue(response)
                    paymentState.postValue(PaymentStateUpdate(response))
                    return false
                }
                else -> {}
            }
            // The deadline is checked only after an answer, so the last request may start up to
            // one delay past it.
            if (System.currentTimeMillis() > deadline) {
                paymentState.postValue(PaymentErrorState("TIME_OUT"))
                return false
            }
            // Back-off: the waits grow 0, 750, 1500, 2250, 3000, then 3750 ms; 3750 exceeds 3000,
            // so the wait stays at 3750 ms from then on.
            if (delayMillis <= 3000L) delayMillis += 750
        }
    }

    /**
     * An alias that Java callers reach under another name.
     */
    suspend fun checkPaymentStatus(paymentId: String?): Boolean = getPaymentStatus(paymentId)

    /**
     * Asks for the state of the order until it is paid (true), ended (false) or the wait took
     * longer than [STATUS_TIMEOUT_MS] (false).
     */
    suspend fun pollOrderStatus(orderId: String?): Boolean {
        // A null order id returns false silently, with no state posted.
        if (orderId == null) return false
        val deadline = System.currentTimeMillis() + STATUS_TIMEOUT_MS
        var delayMillis = 0L
        while (true) {
            delay(delayMillis)
            // Order states other than those listed keep the loop going, with the same deadline and
            // back-off as getPaymentStatus.
            when (repository.getOrderStatus(orderId).state) {
                OrderInfo.OrderInfoState.PAID, OrderInfo.OrderInfoState.REDEEMED -> return true
                OrderInfo.OrderInfoState.ABORTED, OrderInfo.OrderInfoState.USER_ABORTED,
                OrderInfo.OrderInfoState.CANCELLED -> {
                    // Unlike the payment poll, the server's answer is not published here; only a
                    // failure state is.
                    paymentState.postValue(PaymentStateFailThrown(IllegalStateException("Order ended before it was paid")))
                    return false
                }
                else -> {}
            }
            // The timeout posts the same TIME_OUT error state as the payment poll.
            if (System.currentTimeMillis() > deadline) {
                paymentState.postValue(PaymentErrorState("TIME_OUT"))
                return false
            }
            if (delayMillis <= 3000L) delayMillis += 750
        }
    }

    /**
     * An alias that Java callers reach under another name.
     */
    suspend fun checkOrderStatus(orderId: String?): Boolean = pollOrderStatus(orderId)

    /**
     * Pays the order under way with [payload] (the provider token [idempotencyKey]), then follows
     * the payment until the order is paid.
     */
    fun payForOrder(payload: AuthorizationPayload, methods: PaymentMethods, idempotencyKey: String, amount: Long) {
        // Without an order id in the saved state the payment fails, and nothing is launched.
        val orderId = currentOrderId ?: run {
            fail(methods)
            return
        }
        currentPaymentMethods = methods
        // Set before the launch; fail and onOrderCompleted are what clear it.
        isProcessing = true
        paymentJob = viewModelScope.launch {
            // The continuation gets the order id read above, so a later change to the saved
            // orderId does not affect this payment.
            PayForOrderResultContinuation(this@PaymentViewModel, orderId, payload, methods, amount).invoke()
        }
    }

    /**
     * Pays with the card stored for biometric payments: its key pair is the Android key store's
     * entry under the card's identifier.
     */
    fun payWithBiometrics(methods: PaymentMethods, amount: Price?, token: String) {
        paymentJob = viewModelScope.launch {
            val keyPair = try {
                // The platform key store must be loaded with null before its entries can be read.
                val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                val alias = methods.cardIdentifier
                // A method without a card identifier, or an entry that is not a private key,
                // leaves the key pair null.
                val privateKey = alias?.let { keyStore.getKey(it, null) as? PrivateKey }
                // The public key comes from the entry's certificate and may be null when no
                // certificate is stored.
                privateKey?.let { KeyPair(keyStore.getCertificate(alias)?.publicKey, it) }
            } catch (e: Exception) {
                // Any key-store failure also gives null, and the continuation is still invoked
                // with it.
                null
            }
            PayWithBiometricsContinuation(
                this@PaymentViewModel, methods, keyPair, AdyenSettings.clientKey(), token,
                amount?.minorUnits?.toLong() ?: 0L
            ).invoke()
        }
    }

    /** Pays with a stored Bancontact card. */
    fun payWithStoredBanContactCard(methods: PaymentMethods, amount: Price?) {
        // Invoked directly, not in a coroutine; without a client token a random UUID is passed in
        // its place.
        PayWithStoredBancontactContinuation(methods, this, token ?: UUID.randomUUID().toString(), amount?.minorUnits?.toLong() ?: 0L).invoke()
    }

    // ---- the payment states after the payment sheet (PaymentStateObserver) ----

    /** Whether the card is to be stored, as sent with the provider's additional details. */
    val storePaymentMethod: Boolean
        get() = savePaymentMethod

    /** Sends the result of the provider's action for the payment [paymentId] (see submitPayment). */
    fun submitAdditionalDetails(paymentId: String, provider: String, payload: AuthorizationPayload) =
        submitPayment(paymentId, provider, payload)

    /** Stops asking for the status of the payment under way. */
    fun resetPaymentStatus() {
        // Cancelling and then dropping the reference lets a later checkPaymentStatus start a fresh
        // job.
        statusJob?.cancel()
        statusJob = null
    }

    /**
     * Asks for the status of the payment [paymentId] (e.g. once its action was handed to the
     * provider) and then for the state of the order [orderId] until it is paid.
     */
    fun checkPaymentStatus(paymentId: String, orderId: String?) {
        // Replaces statusJob, so resetPaymentStatus and resetPaymentState can stop this poll.
        statusJob = viewModelScope.launch {
            try {
                // && short-circuits: the order is polled only after the payment went through, and
                // completion needs both answers to be true. A false has already posted its own
                // state, except a null orderId, which ends silently.
                if (getPaymentStatus(paymentId) && pollOrderStatus(orderId)) onPaymentCompleted(orderId)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a stopped poll is not reported as a failed
                // payment.
                throw e
            } catch (e: Exception) {
                // Any other error ends the flow as a failure; value works here because
                // viewModelScope runs on the main thread.
                paymentState.value = PaymentStateFailThrown(e)
            }
        }
    }

    /** The amount of the order being paid, in minor units (0 when no price is known). */
    private fun amountMinorUnits(): Long =
        calculatePrice(quantity)?.priceIncludingTaxes?.minorUnits?.toLong() ?: 0L

    /** Pays the order [orderId] with a stored Bancontact card, which needs no input of the user. */
    fun startPayment(methods: PaymentMethods, orderId: String, startedAt: Long) {
        // An order already in the saved state keeps its id; only a missing one is filled in.
        if (currentOrderId == null) state["orderId"] = orderId
        // The start time is overwritten on every attempt.
        state["orderCreatedAt"] = startedAt
        // The price is the one for the current quantity; when no calculation matches, the payment
        // is made with 0.
        payWithStoredBanContactCard(methods, calculatePrice(quantity)?.priceIncludingTaxes)
    }

    /** The stored Adyen card [methods] is paid without biometrics: its card component is shown. */
    fun authorizeStoredPaymentMethod(methods: PaymentMethods) {
        // Without a stored provider payload the attempt fails instead of showing a component.
        val adyenPayload = methods.adyenPayload ?: return fail(methods)
        // The stored JSON is parsed into the library's StoredPaymentMethod and handed to the
        // screen as a state.
        paymentState.value = AdyenStoredCreditCard(StoredPaymentMethod.SERIALIZER.deserialize(JSONObject(adyenPayload)))
    }

    /** Pays the order [orderId] with the voucher [methods]. */
    fun authorizeVoucher(methods: PaymentMethods, orderId: String, startedAt: Long) {
        // As in startPayment: an existing order id is kept and the start time is overwritten.
        if (currentOrderId == null) state["orderId"] = orderId
        state["orderCreatedAt"] = startedAt
        // The payload carries the voucher's payment type name and card identifier under a fixed
        // platform id.
        val payload = AuthorizationPayload(
            deductionPaymentType = methods.paymentType?.name,
            platformId = "voucherAuthorizationPayload",
            cardIdentifier = methods.cardIdentifier
        )
        // The client token serves as the idempotency key, with a random UUID when there is none;
        // the amount is 0 when no price matches.
        payForOrder(payload, methods, token ?: UUID.randomUUID().toString(), amountMinorUnits())
    }

    /**
     * A method shown but not offered yet (fake door) cannot pay the order [orderId]: the screen is
     * told to show what the method is and to offer the user's vouchers.
     */
    fun authorizeFakeDoor(methods: PaymentMethods, orderId: String, startedAt: Long) {
        // Nothing is sent to the server; the flow stops and waits for the user's choice.
        currentPaymentMethods = methods
        isProcessing = false
        paymentState.value = PaymentStateVoucherFakeDoorAdditionalAuth
    }

    /**
     * Static members that Java callers reach without an instance.
     */
    companion object {
        /**
         * The branch of the payment screen's dispatch (PaymentMethodShowListener) for a payment
         * type: 1 card, 2 Google Pay, 3 Bancontact card, 4 iDEAL, 6 PayPal, 10 BLIK, 12 MB WAY;
         * -1 for a type that starts no payment state there (vouchers and fake doors go their own
         * way).
         */
        @JvmStatic
        fun stateBranch(type: PaymentType): Int = when (type) {
            // The when has no else branch, so a new PaymentType fails to compile until it is
            // mapped here.
            PaymentType.CREDITCARD -> 1
            PaymentType.GOOGLEPAY -> 2
            PaymentType.BCMCCARD -> 3
            PaymentType.IDEAL -> 4
            PaymentType.PAYPAL -> 6
            PaymentType.BLIK -> 10
            PaymentType.MBWAY -> 12
            PaymentType.VOUCHER, PaymentType.FAKE_DOOR -> -1
        }

        /** How long a payment's or an order's status is asked for before giving up. */
        const val STATUS_TIMEOUT_MS = 5 * 60 * 1000L
    }
}
