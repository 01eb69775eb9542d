package com.app.tgtg.activities.checkout.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.api.ApiClient
import app.auth2.TokenUtil
import app.database.UserSession
import format.toPriceString
import livedata.EventLiveData
import network.isHttpErrorWithCode
import com.app.tgtg.model.remote.AbortOrderResponse
import com.app.tgtg.model.remote.item.requests.GetPriceCalculationsRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.order.OrderInfo
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import com.app.tgtg.model.remote.payment.ListOptionType
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.app.tgtg.model.remote.payment.response.PaymentMethodsReponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import payment.PaymentRepository
import java.util.concurrent.TimeUnit

class EmbeddedCheckoutViewModel(
    private val state: SavedStateHandle,
    private val paymentRepository: PaymentRepository
) : ViewModel() {

    // Flag e variabili di stato interne
    private var screenTracked = false
    private var priceCalculationsLoaded: Boolean = false
    var paymentMethodsResponse: PaymentMethodsReponse? = null
    var defaultPaymentMethod: PaymentMethods? = null
    var pendingStatus: String? = null
    var canRetry = true
    var defaultQuantity: Int = 1

    // --- LiveData ---
    val availability by lazy { EventLiveData<Boolean>() }
    val orderPaid by lazy { EventLiveData<Boolean>() }
    val loading by lazy { EventLiveData<Boolean>() }
    val abortResponse by lazy { EventLiveData<Any>() }
    val error by lazy { EventLiveData<Throwable>() }
    val createOrderState by lazy { EventLiveData<CreateOrderResponse.CreateOrderState>() }
    val timeout by lazy { EventLiveData<Boolean>() }
    var selectedQuantity: Int = 1

    // --- Tracking della schermata di checkout ---
    fun trackScreenView(quantity: Int){
        // Only the quantity-1 view is tracked, and at most once per ViewModel instance.
        if (quantity == 1) {
            if (!screenTracked) {
                AnalyticsManager.trackEventWithProperties(
                    AnalyticsEvent.SCREEN_CHECKOUT,
                    mapOf(
                        "Available_Stock" to itemsAvailable(),
                        "Has_Purchase_Limit" to (item()?.userPurchaseLimit == 0).not(),
                        "Has_Default_Payment_Method" to (defaultPaymentMethod != null),
                        "Is_Saved_Payment_Method " to if (defaultPaymentMethod?.paymentProvider == "adyenSavedPaymentMethod") true else null,
                        "Payment_Method" to null,
                        "Payment_Provider" to null
                    )
                )

                // This is set together with the screen event, so it is also sent only once.
                AnalyticsManager.setUserAttributes(
                    mapOf("No_Default_Or_Saved_Payment_Method" to (defaultPaymentMethod == null))
                )
                screenTracked = true
            }
        }
    }


    // --- Logica ordine ---
    fun cancelOrder(){
        // With no order id there is nothing to abort, and no error is emitted.
        if (orderId().isNullOrEmpty()) {
            return
        }

        viewModelScope.launch {
            try {
                TokenUtil.ensureValidToken()
                val apiService = (ApiClient.instance ?: ApiClient(true).also { ApiClient.instance = it }).apiService
                var abortOrder: Any

                // 1. Prova la chiamata
                try {
                    // The order id is read again on every attempt rather than captured once.
                    abortOrder = apiService.abortOrder(orderId()!!, CancelOrderRequest())
                } catch (e: Exception) {
                    // 2. Se riceve un 401...
                    if (e.isHttpErrorWithCode(401)) {
                        // 3. ...tenta di rinnovare il token...
                        if (TokenUtil.refreshToken()) {
                            // 4. ...e riprova la chiamata una sola volta.
                            abortOrder = apiService.abortOrder(orderId()!!, CancelOrderRequest())
                        } else {
                            // Fallimento definitivo, rilancia l'errore
                            throw e
                        }
                    } else {
                        // Se è un altro errore, rilancialo
                        throw e
                    }
                }

                // Se la riga sopra ha successo, procedi
                abortResponse.value = (abortOrder as AbortOrderResponse).state
                // The order id is removed only after a successful abort, so a second cancelOrder
                // call returns early.
                state.remove<String>("orderId")

            } catch (ex: Exception) {
                // Failures from the token check, the refresh or both attempts all end up here.
                error.value = ex
            }
        }
    }

    fun getPriceCalculation(quantity: Int): PriceCalculation? {
        // A cached calculation for the same quantity returns before any network work.
        priceCalculations()?.let { cachedList ->
            cachedList.find { it.quantity == quantity }?.let { return it }
        }

        // This blocks the calling thread until the IO fetch finishes.
        val calculations = runBlocking {
            val result = async(Dispatchers.IO) {
                fetchPriceCalculations()
            }
            // The result is cached in the saved state even when it is null, so later calls see the
            // same list.
            state["priceCalculations"] = result.await()
            result.await()
        }
        // This is set after any fetch attempt, even a failed one, and it lets formatPrice start
        // producing prices.
        priceCalculationsLoaded = true
        
        // Returns null when the fetched list has no entry for this quantity.
        return calculations?.find { it.quantity == quantity }
    }

    // Restituisce null per qualsiasi errore, dopo al massimo un rinnovo del token su 401
    suspend fun fetchPriceCalculations(): List<PriceCalculation>? {
        // Any failure, including a missing user id or a second 401, returns null instead of
        // throwing.
        try {
            TokenUtil.ensureValidToken()
            val response = try {
                (ApiClient.instance ?: ApiClient(true).also { ApiClient.instance = it }).apiService.getPriceCalculations(
                    item()?.information?.itemId!!,
                    GetPriceCalculationsRequest(priceCalculations() != null, UserSession.instance.user.userId!!)
                )
            } catch (ex: Exception) {
                if (ex.isHttpErrorWithCode(401) && TokenUtil.refreshToken()) {
                    (ApiClient.instance ?: ApiClient(true).also { ApiClient.instance = it }).apiService.getPriceCalculations(
                        item()?.information?.itemId!!,
                        GetPriceCalculationsRequest(priceCalculations() != null, UserSession.instance.user.userId!!)
                    )
                } else {
                    throw ex
                }
            }
            // The body may itself be null for a response without content.
            return response.body()
        } catch (ex: Exception) {
            return null
        }
    }

    fun priceCalculations(): List<PriceCalculation>? {
        return state.get<List<PriceCalculation>>("priceCalculations")
    }

    fun selectedPaymentOption(): PaymentMethods? {
        return state["selectedPaymentOption"]
    }

    fun setSelectedPaymentOption(selectedPaymentMethod: PaymentMethods) {
        state["selectedPaymentOption"] = selectedPaymentMethod
    }

    fun item(): Item? {
        return state["item"]
    }

    // Interroga lo stato dell'ordine finché non è definitivo o non sono passati 30 minuti
    suspend fun pollCreateOrder(retry: Boolean, orderId: String) {
        // The 30-minute limit is measured from this first call, not from the last response, so
        // slow responses count against the same window.
        val timeNow = System.currentTimeMillis()
        val millis = TimeUnit.MINUTES.toMillis(30L)
        // Starts at zero so the first status check runs at once. Each non-final answer adds one
        // second until the wait reaches 5000 ms: 0, 1, 2, 3, 4, 5, 5, ... seconds.
        var delay = 0L
        var done = false
        while (!done) {
            kotlinx.coroutines.delay(delay)
            try {
                TokenUtil.ensureValidToken()
                val orderStatus = try {
                    (ApiClient.instance ?: ApiClient(true).also { ApiClient.instance = it }).apiService.getOrderStatus(orderId)
                } catch (ex: Exception) {
                    // Only a 401 followed by a successful token refresh gets one more attempt. Any
                    // other failure reaches the outer catch and ends polling.
                    if (ex.isHttpErrorWithCode(401) && TokenUtil.refreshToken()) {
                        (ApiClient.instance ?: ApiClient(true).also { ApiClient.instance = it }).apiService.getOrderStatus(orderId)
                    } else {
                        throw ex
                    }
                }
                when (orderStatus.state) {
                    // RESERVED ends polling. It is reported as paid only when this is a retry and
                    // a default payment method exists. Otherwise it is reported as not paid.
                    OrderInfo.OrderInfoState.RESERVED -> {
                        when {
                            retry.not() -> orderPaid.value = false
                            defaultPaymentMethod != null -> orderPaid.value = true
                            else -> orderPaid.value = false
                        }
                        done = true
                    }
                    // These states end polling without posting anything.
                    OrderInfo.OrderInfoState.ABORTED, OrderInfo.OrderInfoState.USER_ABORTED -> done = true
                    OrderInfo.OrderInfoState.CANCELLED, OrderInfo.OrderInfoState.PAID, OrderInfo.OrderInfoState.REDEEMED -> done = true
                    else -> if (System.currentTimeMillis() - timeNow > millis) {
                        timeout.value = true
                        done = true
                    } else if (delay <= 4000L) {
                        delay += 1000L
                    }
                }
            } catch (ex: Throwable) {
                // postValue is used here, so the error is delivered on the main thread whichever
                // thread this coroutine is on.
                error.postValue(ex)
                done = true
            }
        }
    }


    fun paymentMethodWrappers(): ArrayList<PaymentMethodWrapper> {
        val wrappers = arrayListOf<PaymentMethodWrapper>()
        val paymentOptions = arrayListOf<PaymentMethodWrapper>()
        val storedPaymentOptions = arrayListOf<PaymentMethodWrapper>()

        // Saved methods go first, followed by a header row and then all other methods.
        paymentMethods().forEach {
            when {
                it.providerType.equals("adyenSavedPaymentMethod") -> storedPaymentOptions.add(
                    PaymentMethodWrapper(it, ListOptionType.PAYMENT_OPTION)
                )
                else -> paymentOptions.add(PaymentMethodWrapper(it, ListOptionType.PAYMENT_OPTION))
            }
        }

        // The header is added only when at least one saved method exists, so a list with no saved
        // methods has no header.
        if (storedPaymentOptions.size > 0) {
            wrappers.addAll(storedPaymentOptions)
            wrappers.add(PaymentMethodWrapper(null, ListOptionType.HEADER))
        }

        wrappers.addAll(paymentOptions)

        return wrappers
    }

    fun paymentMethods(): List<PaymentMethods> {
        // Returns an empty list when no response has been loaded yet.
        return paymentMethodsResponse?.paymentMethods?.toList() ?: listOf()
    }

    fun formatPrice(quantity: Int): String {
        return when {
            // Returns an empty string until a calculation has been attempted. After that, a
            // missing entry for the quantity also gives an empty string.
            priceCalculationsLoaded -> {
                getPriceCalculation(quantity)?.priceIncludingTaxes?.toPriceString(1) ?: ""
            }
            else -> ""
        }
    }

    // --- Getters ---
    fun storeName(): String = item()?.store?.storeNameAndBranch ?: ""
    /**
     * Has the same result as itemsAvailable; both return 0 when there is no item.
     */
    fun itemsAvailableOrZero(): Int = item()?.itemsAvailable ?: 0
    fun itemsAvailable(): Int = item()?.itemsAvailable ?: 0
    fun userPurchaseLimit(): Int = item()?.userPurchaseLimit ?: 0
    fun orderId(): String? = state.get<String>("orderId")
    fun errorLiveData() = error

    val isDonation: Boolean get() {
        // This is true only when the saved "enter_from" value is exactly "donation".
        return state.get<String>("enter_from") == "donation"
    }

    fun selectedQuantity() = selectedQuantity
    fun createOrderState() = createOrderState

    // --- The same values under the names the checkout sheet and its tasks use ---
    val savedStateHandle: SavedStateHandle get() = state
    fun getItem(): Item? = item()
    fun getPaymentMethods(): List<PaymentMethods> = paymentMethods()
    fun getPaymentMethodWrappers(): ArrayList<PaymentMethodWrapper> = paymentMethodWrappers()
    fun getStoreName(): String = storeName()
    fun getAvailableQuantity(): Int = itemsAvailable()
    fun getErrorEvent() = error

    // --- The checkout sheet's streams, under the names EmbeddedCheckoutFragment observes them ---
    /** The payment methods of the last fetch (FetchPaymentMethodsContinuation). */
    val paymentMethodsEvent = lazy(StateFlowFactory)
    /** true once a payment-methods fetch has finished. */
    val paymentMethodsLoadedEvent = lazy(StateFlowFactory)
    /** The result of deleting a saved card: (success, position in the options list). */
    /** The stored cards: the payment repository keeps their biometric data. */
    val cardRepository get() = paymentRepository

    @get:JvmName("deleteCardStateLazy")
    private val deleteCardState by lazy { EventLiveData<Pair<Boolean, Int>>() }
    fun getDeleteCardState() = deleteCardState

    val cancelChangeOrder get() = abortResponse
    val currentStep get() = error
    val logOrderEmptyInterest get() = createOrderState
    val paymentComplete get() = paymentMethodsEvent.value
    val logAction get() = paymentMethodsLoadedEvent.value
    val currentPickupTimePauseTimeout get() = orderPaid
    val createOrder get() = timeout
    val currentDoReserve get() = deleteCardState

    /** The Braintree client token of the last payment-methods fetch. */
    var brainTreeClientToken: String? = null
    val brainTreeToken: String? get() = brainTreeClientToken

    /** The method to pay with when no other was picked (set when Google Pay is available). */
    @JvmField
    var preferredPaymentMethod: PaymentMethods? = null

    val paymentMethodsLoaded: Boolean get() = paymentMethodsResponse != null
    /** Payment methods can only be fetched for an item. */
    val shouldLoadPaymentMethods: Boolean get() = item() != null

    val orderId: String? get() = orderId()

    /** The step of the sheet last shown (0 allergens, 1 checkout, 2 payment options). */
    var step: Int
        get() = state["currentStep"] ?: 0
        set(value) {
            state["currentStep"] = value
        }

    fun updateStep(step: Int) {
        this.step = step
    }

    /** Forgets the reserved order, e.g. when the user goes back to change the payment. */
    fun clearOrder() {
        state.remove<String>("orderId")
    }

    fun selectPaymentMethod(paymentMethods: PaymentMethods) = setSelectedPaymentOption(paymentMethods)

    /** The most one order may hold: the stock, capped by the user's purchase limit if there is one. */
    fun getQuantityLimit(): Int {
        val limit = userPurchaseLimit()
        return if (limit > 0) minOf(itemsAvailable(), limit) else itemsAvailable()
    }

    /** The most the selected method covers: a voucher's items left, else the quantity limit. */
    val maxQuantity: Int get() = selectedPaymentOption()?.recurringInfo?.itemsLeft ?: getQuantityLimit()

    /** The price of donation option 1 to 3 (the option is the quantity). */
    fun getDonationAmountText(option: Int): String =
        if (getPriceCalculation(option) != null) formatPrice(option) else ""

    /** The item calls of the sheet. */
    val api: CheckoutItemApi get() = CheckoutItemApi

    /** The item being bought, as kept in the saved state. */
    fun currentItem(): Item? = item()
}
