/*
 * A bottom-sheet payment screen that reads the reserved order and its prices from the checkout
 * sheet's activity-scoped EmbeddedCheckoutViewModel and drives its own fragment-scoped
 * PaymentViewModel to pay that order. Braintree card flows, Adyen components and Google Pay all
 * end in authorizePayment, or in the view model's payForOrder and payWithBiometrics. States such
 * as those set by handlePaymentUpdate and showPaymentError are posted to paymentState, which
 * paymentStateObserver watches from onViewCreated. Errors go into the view model's error value,
 * and setProcessing is the single switch for the loader and the pay button. binding exists only
 * between onCreateView and onDestroyView, so every callback reads it null-checked.
 */
package app.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.adyen.AdyenSettings
import app.bottomsheet.ErrorViewDialog
import app.bottomsheet.PaymentMethodDialogFragment
import app.challenge.ChallengeUtils
import app.observers.PaymentCompleteListener
import app.postpurchase.PostPurchaseNavigator
import app.settings.AppSettings2
import com.adyen.checkout.adyen3ds2.Adyen3DS2Component
import com.adyen.checkout.adyen3ds2.Adyen3DS2Configuration
import com.adyen.checkout.await.AwaitComponent
import com.adyen.checkout.await.AwaitConfiguration
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardComponentState
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.card.CardView
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.ComponentError
import com.adyen.checkout.components.PaymentComponentState
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.components.model.payments.response.QrCodeAction
import com.adyen.checkout.googlepay.GooglePayConfiguration
import com.adyen.checkout.qrcode.QRCodeComponent
import com.adyen.checkout.qrcode.QRCodeConfiguration
import com.adyen.checkout.redirect.RedirectConfiguration
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.ThreeDSecureObject
import com.app.tgtg.model.remote.order.response.PaymentResponse
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.cardform.view.CardForm
import org.json.JSONObject
import payment.AwaitActionState
import payment.PaymentErrorState
import payment.QrCodeActionTypes
import payment.RedirectActionTypes
import payment.ThreeDSecureWrapper
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import android.widget.TextView
import app.auth2.RsaKeyStore
import app.bottomsheet.LoadingPopup
import app.di.AppComponent
import app.ui.binding.PaymentFragmentBinding
import com.adyen.checkout.googlepay.GooglePayComponent
import com.app.tgtg.R
import com.app.tgtg.model.remote.payment.Price
import com.adyen.checkout.redirect.RedirectComponent
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.braintreepayments.api.ThreeDSecureClient
import di.BaseApplication
import payment.PaymentRepository

/** The payment screen under the name its observers and actions use. */
typealias PaymentMethodsFragment = CheckoutFragment

/**
 * The payment screen (tag "EmbeddedPaymentFragment"), opened by the checkout sheet with the
 * chosen method ("selectedPaymentMethod"), "isDonation", "returnUrl", "orderCreatedAt", "itemId" and
 * "brainTreeToken". It pays the order the checkout sheet reserved.
 */
class CheckoutFragment : HiltBottomSheetDialogFragment() {

    /** The payment state of this screen, kept across configuration changes. */
    val paymentViewModel: PaymentViewModel by lazy {
        // Scoped to this fragment. The factory passes arguments as default args, so the
        // SavedStateHandle starts with keys such as "orderId" and "returnUrl" unless saved state
        // replaces them. create runs only on the first lookup in this store.
        ViewModelProvider(this, PaymentViewModelFactory(this, arguments))[PaymentViewModel::class.java]
    }

    /** The same view model, under the name the payment actions read the chosen method from. */
    val paymentFlow: PaymentViewModel
        get() = paymentViewModel

    /** The same view model, under its short name (Java: getViewModel()). */
    val viewModel: PaymentViewModel
        get() = paymentViewModel

    /** The views of this screen while it has them (null without a view). */
    @JvmField
    var binding: PaymentFragmentBinding? = null

    /** The loader shown over the screen while a payment runs. */
    @JvmField
    var loadingPopup: LoadingPopup? = null

    /** The Google Pay component once Google Pay was found available for the chosen method. */
    @JvmField
    var googlePayComponent: GooglePayComponent? = null

    /** Set while the payment waits for the provider's app or page to hand the result back. */
    @JvmField
    var awaitingRedirect = false

    /** The amount shown in the header, as set by setHeader. */
    private var headerAmount: String? = null

    /** Shows the loader over the screen while a payment runs; the pay button is off meanwhile. */
    fun setProcessing(processing: Boolean) {
        if (processing) {
            // One LoadingPopup is made on first use and reused for every later show.
            val popup = loadingPopup ?: LoadingPopup(requireContext()).also { loadingPopup = it }
            popup.showDimmedOver(view)
        } else {
            loadingPopup?.dismissLoading()
        }
        // Runs on both branches; without a view there is no binding and only the loader is
        // affected.
        binding?.btnPay?.isEnabled = !processing
    }

    /** Shows (true) or ends (false) the payment-in-progress state; the host posts this from a Java runnable. */
    fun update(processing: Boolean) = setProcessing(processing)

    /** The header: the chosen method's title and the amount to pay. */
    fun setHeader(titleRes: Int, amount: String) {
        // The amount is kept for updateTotals, and the title is set at once when the view exists.
        headerAmount = amount
        view?.findViewById<TextView>(R.id.tvTitle)?.setText(titleRes)
    }

    /** Shows the amount of the header on the pay button. */
    fun updateTotals() {
        // Before any setHeader call there is no amount, so the pay button text stays as it was.
        val amount = headerAmount ?: return
        binding?.btnPay?.text = amount
    }

    /** The price of the order being paid: the calculation for the quantity chosen on the checkout sheet. */
    val amount: Price?
        get() {
            // Keyed to the activity, so this returns the instance the checkout sheet filled, not a
            // new one.
            val checkout = ViewModelProvider(requireActivity())[EmbeddedCheckoutViewModel::class.java]
            // Example: selectedQuantity 2 with calculations for 1, 2 and 3 picks the entry for 2.
            // No match, or a missing price, falls back to totalPrice, which asks the checkout
            // sheet first and then this screen's view model.
            return checkout.priceCalculations()?.find { it.quantity == checkout.selectedQuantity }?.priceIncludingTaxes
                ?: totalPrice()
        }

    /** Ends the state of an earlier attempt (its error, a pending redirect) before a new submission. */
    fun resetPaymentState() {
        clearErrors()
        // A redirect from an earlier attempt no longer counts as pending; redirectHandler itself
        // is kept and reused.
        awaitingRedirect = false
    }

    /** Drops the error of an earlier attempt before a new one starts. */
    fun clearErrors() {
        // Setting null clears the error for every observer of this LiveData.
        paymentViewModel.error.value = null
    }

    /** Pays the order reserved on the checkout sheet (its view model is shared through the activity). */
    fun authorizePayment(payload: AuthorizationPayload) {
        val checkout = ViewModelProvider(requireActivity())[EmbeddedCheckoutViewModel::class.java]
        // The checkout sheet's order takes precedence; this screen's own id is used only when the
        // sheet has none.
        val orderId = checkout.orderId() ?: viewModel.currentOrderId
        if (orderId == null) {
            // With no order at all, the failure goes through the error LiveData and nothing is
            // sent.
            paymentViewModel.error.value = IllegalStateException("No order to pay")
            return
        }
        // Nothing comes back to this method; the outcome arrives later through the view model.
        paymentViewModel.authorize(orderId, payload)
    }

    // ---- a card paid through Braintree, verified with 3-D Secure ----

    /** The 3-D Secure client of the card being verified (set when the card's nonce arrives). */
    @JvmField
    var threeDSecureClient: ThreeDSecureClient? = null

    /** The payload of the chosen method's component (e.g. Google Pay) that startPayment pays with. */
    var authorizationPayload: AuthorizationPayload? = null

    /** Pays with the payload set last; without one there is nothing to pay with. */
    fun startPayment() {
        // Returns before clearErrors, so without a payload an earlier error stays shown.
        val payload = authorizationPayload ?: return
        clearErrors()
        authorizePayment(payload)
    }

    /** Pays with the payload of a verified card. */
    fun authorize(payload: AuthorizationPayload) = authorizePayment(payload)

    /** Pays with the payload of a card tokenized by Braintree (the Java callbacks' name). */
    fun submitPayment(payload: AuthorizationPayload) = authorizePayment(payload)

    /** Ends the card step once its nonce has been submitted: the loader of the tokenization goes. */
    fun finishCardPayment() = hideLoading()

    /** Shows why the card could not be tokenized. */
    fun onPaymentError(error: Exception) = showError(error)

    /** A Braintree card step that failed or gave no nonce: the loader goes and the payment shows as failed. */
    fun onPaymentFailed() {
        // The loader goes first, so the failure set next is not shown beneath it.
        hideLoading()
        paymentViewModel.error.value = IllegalStateException("The card gave no payment nonce")
    }

    /** The Braintree client of the card flow, made from the checkout sheet's client token on create. */
    lateinit var brainTreeClient: com.braintreepayments.api.BraintreeClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copied on every creation, including recreation; later changes in the view model do not
        // reach this field.
        selectedPaymentMethod = viewModel.paymentMethods
        val token = arguments?.getString("brainTreeToken")
        // Made at most once per instance and only when a token was passed; without a token
        // brainTreeClient stays uninitialized and reading it throws.
        if (!::brainTreeClient.isInitialized && token != null) {
            brainTreeClient = com.braintreepayments.api.BraintreeClient(requireContext(), token)
        }
        // The payment flow pays the order reserved on the checkout sheet (shared through the activity).
        if (viewModel.currentOrderId == null) {
            // Runs only when this screen has no order id yet, so an id it already holds is never
            // overwritten.
            ViewModelProvider(requireActivity())[EmbeddedCheckoutViewModel::class.java].orderId()?.let {
                viewModel.savedStateHandle["orderId"] = it
            }
        }
    }

    /** Shows the loader while the card is verified. */
    fun showLoading() = setProcessing(true)

    /** Shows why the card's nonce or its verification failed. */
    fun handleError(error: Exception) = showError(error)

    /** Takes the loader away once the verification has answered. */
    fun hideLoading() = setProcessing(false)

    /** Shows why the verification failed. */
    fun showError(error: Exception) {
        // All error reporting of this screen ends in this one LiveData value.
        paymentViewModel.error.value = error
    }

    // ---- a payment resumed or handed back by another app (the donation screen) ----

    /** The Adyen redirect under way (a bank or 3-D Secure page): it takes the app's return intent. */
    var redirectHandler: RedirectComponent? = null

    fun getRedirectComponent(): RedirectComponent? = redirectHandler

    /**
     * The return from a browser payment page, which the host has set as its intent: its data goes
     * to the redirect under way. Without a return address or a redirect there is nothing to do.
     */
    fun handleRedirectIntent() {
        // Returns when the fragment is not attached; the activity's current intent is read, so the
        // host has to set the return intent before calling.
        val intent = activity?.intent ?: return
        if (intent.data == null) return
        // Without a redirect under way, the return is dropped.
        redirectHandler?.handleIntent(intent)
    }

    /**
     * The result of an app this payment opened (request 1245): a cancelled one ends this attempt
     * and closes the payment screen; a finished one hands its answer to the redirect under way.
     */
    fun handleActivityResult(resultCode: Int, data: Intent?) {
        // Any code other than RESULT_OK, RESULT_CANCELED included, closes the screen.
        if (resultCode != Activity.RESULT_OK) {
            // State loss is allowed because results can arrive after the fragment's state was
            // saved.
            dismissAllowingStateLoss()
            return
        }
        // A result without a data URI is ignored.
        if (data?.data != null) redirectHandler?.handleIntent(data)
    }

    // ---- the payment flow after the payment sheet ----

    /** Shows (true) or takes away (false) the loader while a payment step runs. */
    fun setLoading(loading: Boolean) = setProcessing(loading)

    /** Closes the payment screen; [allowStateLoss] also when its state was already saved. */
    fun dismissSheet(allowStateLoss: Boolean) {
        // The loader goes first so that it never outlives the sheet.
        setProcessing(false)
        // A plain dismiss commits normally and throws if the state was already saved.
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    /**
     * The stored card could not be paid with biometrics (no token to pay with): the loader goes
     * and the failure is shown.
     */
    fun onBiometricFailed() {
        // The loader goes before the error is shown.
        setProcessing(false)
        showError(IllegalStateException("Biometric payment failed"))
    }

    /**
     * Pays the chosen method with the provider [token] once the previous attempt was reset: with
     * the payload the method's component produced, else with the card stored for biometrics.
     */
    fun retryPayment(token: String) {
        // Errors are cleared even when nothing is paid below.
        clearErrors()
        // Without methods in the view model this returns before the loader is shown.
        val methods = viewModel.paymentMethods ?: return
        setProcessing(true)
        val payload = authorizationPayload
        if (payload != null) {
            // The amount is sent in minor units, so a price with minorUnits 450 sends 450L; with
            // no known price, 0 is passed.
            viewModel.payForOrder(payload, methods, token, amount?.minorUnits?.toLong() ?: 0L)
        } else {
            // Without a component payload the token pays for the stored method; amount may be null
            // here.
            viewModel.payWithBiometrics(methods, amount, token)
        }
    }

    /** Pays with a token kept from before (see [biometricHelper]). */
    fun payWithToken(token: String) = retryPayment(token)

    /** What this screen knows of the biometric payment: the token kept for it. */
    val biometricHelper: BiometricHelper
        get() = BiometricHelper(viewModel)

    /** The Braintree client tokenizing the card typed into the form (a new one per submission). */
    var cardClient: com.braintreepayments.api.CardClient? = null

    /** The Braintree client tokenizing a stored card with the CVC typed into the CVC sheet. */
    var brainTreeRequest: com.braintreepayments.api.CardClient? = null

    /** The CVC sheet was cancelled: asks whether the payment is to be given up (then closes). */
    fun showCancelDialog() {
        // The loader goes so that it does not cover the popup.
        setProcessing(false)
        val popup = app.bottomsheet.ConfirmPopupBuilder(requireActivity())
        popup.setTitle(R.string.cancel_order_popup_title)
        popup.setPositiveText(R.string.cancel_order_popup_positive_btn)
        popup.setNegativeText(R.string.cancel_order_popup_negative_btn)
        // Confirming closes the payment screen with state loss allowed.
        popup.positiveAction = { dismissSheet(true) }
        popup.cancelable = false
        popup.anchorView = view
        popup.show()
    }

    // ---- the screen's views and the payment states after the payment sheet ----

    /** The method chosen on the checkout sheet ("selectedPaymentMethod"). */
    @JvmField
    var selectedPaymentMethod: PaymentMethods? = null

    /** The method whose title and amount the header shows while an action of the provider runs. */
    var shownPaymentMethod: PaymentMethods? = null

    /** Set while an action of the provider (redirect, QR code, await) is under way. */
    var actionInProgress = false

    /** When the checkout sheet created the order ("orderCreatedAt"). */
    val checkoutStartedAt: Long
        get() = arguments?.getLong("orderCreatedAt") ?: 0L

    /** The PayPal client of a PayPal payment through Braintree. */
    var payPalClient: PayPalClient? = null

    /** The dialog of a method that is not offered yet (one per screen). */
    var fakeDoorDialog: PaymentMethodDialogFragment? = null

    /** The payment states of the view model, handled after the payment sheet is shown. */
    val paymentStateObserver = PaymentStateObserver(this, 0)

    /** The results of the provider's actions: sent to the server as the payment's details. */
    @Suppress("UNCHECKED_CAST")
    val actionObserver = PaymentStateObserver(this, 1) as Observer<ActionComponentData>

    /** The errors of the provider's redirect. */
    @Suppress("UNCHECKED_CAST")
    val actionErrorObserver = MultiCaseObserver(this, 0) as Observer<ComponentError>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the dialog fragment adds the returned root itself.
        val binding = PaymentFragmentBinding.inflate(inflater, container, false)
        // Kept for callbacks until onDestroyView clears it.
        this.binding = binding
        // Only the component view of the chosen method is shown (the card form when its state asks).
        val adyen = selectedPaymentMethod?.paymentProvider == "ADYEN"
        val type = selectedPaymentMethod?.paymentType
        // Example: provider "ADYEN" with type IDEAL shows only idealView; any other provider, or
        // no chosen method, hides all four views.
        binding.bcmcView.isVisible = adyen && type == PaymentType.BCMCCARD
        binding.idealView.isVisible = adyen && type == PaymentType.IDEAL
        binding.blikView.isVisible = adyen && type == PaymentType.BLIK
        binding.mbWayView.isVisible = adyen && type == PaymentType.MBWAY
        // Cancel always asks first through the confirm popup and never closes directly.
        binding.btnCancel.setOnClickListener { showCancelDialog() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so the observer goes with the view and is not added
        // twice when the view is recreated.
        viewModel.paymentState.observe(viewLifecycleOwner, paymentStateObserver)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base dialog is kept as it is; only a show listener is added.
        val dialog = super.onCreateDialog(savedInstanceState)
        // Once shown, the state of the chosen method is published (once per saved state).
        dialog.setOnShowListener(PaymentMethodShowListener(this))
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that callbacks arriving after the view is gone see null instead of dead
        // views.
        binding = null
    }

    /**
     * The order being paid as the checkout sheet reserved it (its view model is shared through
     * the activity); the payment screen's own state where the sheet has none.
     */
    inner class PaidOrder(private val checkout: EmbeddedCheckoutViewModel) {
        val quantity: Int
            get() = checkout.selectedQuantity

        /**
         * The checkout sheet's calculation comes first, then this screen's own.
         */
        fun priceCalculation(quantity: Int): PriceCalculation? =
            checkout.getPriceCalculation(quantity) ?: viewModel.calculatePrice(quantity)

        /**
         * Same precedence as in authorizePayment.
         */
        fun orderId(): String? = checkout.orderId() ?: viewModel.currentOrderId

        /**
         * Only the checkout sheet's list is used; this is null when the sheet has none.
         */
        fun paymentMethods(): List<PaymentMethods>? = checkout.paymentMethods()
    }

    /**
     * A new wrapper on every call, over the activity-scoped view model, so it always reads current
     * values.
     */
    fun orderInfo(): PaidOrder = PaidOrder(ViewModelProvider(requireActivity())[EmbeddedCheckoutViewModel::class.java])

    /** The price of the order being paid. */
    fun totalPrice(): Price? = orderInfo().priceCalculation(orderInfo().quantity)?.priceIncludingTaxes

    /** The header with the method's title, and the amount on the pay button. */
    fun setTitleAndAmount(titleRes: Int, amount: String) {
        setHeader(titleRes, amount)
        // Runs after setHeader so that the amount just stored ends up on the pay button.
        updateTotals()
    }

    /** The component of the chosen method is ready: the loader goes and the component shows. */
    fun showPaymentContainer() {
        // Only dismisses the loader; unlike setProcessing(false), it leaves the pay button as it
        // is.
        loadingPopup?.dismissLoading()
        binding?.paymentComponentContainer?.visibility = View.VISIBLE
    }

    /** Shows the title and amount of the chosen method among the order's [methods]. */
    fun showPaymentMethod(methods: List<PaymentMethods>) {
        // Picks the list entry equal to the chosen method, else the chosen method itself, else the
        // first entry. Example: nothing chosen and methods [A, B] shows A; an empty list with
        // nothing chosen returns without changes.
        val shown = methods.firstOrNull { it == selectedPaymentMethod } ?: selectedPaymentMethod ?: methods.firstOrNull() ?: return
        shownPaymentMethod = shown
        // Without a payment type the method is remembered, but the header stays unchanged.
        val type = shown.paymentType ?: return
        setTitleAndAmount(type.titleResId, AppSettings2.formatPrice(totalPrice(), 1))
    }

    /** The pay button follows the validity of the Braintree card form. */
    fun onCardFormValid(isValid: Boolean) {
        // Only the enabled state of the button changes.
        binding?.btnPay?.isEnabled = isValid
    }

    /** Tokenizes the card typed into the Braintree card form and pays with it. */
    fun submitCardForm(cardForm: CardForm) = BraintreeCardTokenizeAction(this, cardForm).invoke(requireView())

    /** Pays with the Braintree card [methods] stored before, verified with the [cvc] typed into the CVC sheet. */
    fun payWithStoredCard(methods: PaymentMethods, cvc: String) = CvcConfirmListener(this, methods).onCvcEntered(cvc)

    /** The payment could not start: the payment error is shown. */
    fun showPaymentError() {
        // The error state is posted with a null reason.
        viewModel.paymentState.value = PaymentErrorState(null)
    }

    /**
     * Pays with a method whose Adyen [payload] (the state observer's "paymentMethod") hands the
     * payment to the provider's app or page; the server answers with the action to take.
     */
    fun handleFailure(payload: String) {
        // Without a chosen method, the error state is posted instead of paying.
        val methods = selectedPaymentMethod ?: return showPaymentError()
        showLoading()
        // The raw Adyen payload travels as purchaseData, with platformId marking it as an Adyen
        // authorization and the method's type name as deductionPaymentType.
        authorizePayment(
            AuthorizationPayload(
                deductionPaymentType = methods.paymentType?.name,
                platformId = "adyenAuthorizationPayload",
                purchaseData = payload
            )
        )
    }

    /** Where the Adyen components of this screen are made and what they are made with. */
    inner class AdyenComponents {
        /**
         * Read on every access; throws when the fragment is not attached.
         */
        val activity: FragmentActivity
            get() = requireActivity()

        val fragment: Fragment
            get() = this@CheckoutFragment

        /** A new Adyen card view for the card container. */
        fun cardView(): CardView = CardView(requireContext())

        /** Google Pay for [amount]; [existingPaymentMethodRequired]: only with a card already in Google Pay. */
        fun googlePayConfiguration(amount: Amount, existingPaymentMethodRequired: Boolean): GooglePayConfiguration =
            GooglePayConfiguration.Builder(requireContext(), AdyenSettings.clientKey())
                .setEnvironment(AdyenSettings.environment())
                .setAmount(amount)
                .setExistingPaymentMethodRequired(existingPaymentMethodRequired)
                .build()
    }

    /**
     * A new helper on every call; it holds no state of its own.
     */
    fun adyenComponents(): AdyenComponents = AdyenComponents()

    /** The state of the Bancontact card: the pay button pays it once valid. */
    fun onBcmcComponentState(state: PaymentComponentState<*>) = ComponentEventObserver(this, 1).onChanged(state)

    /** The state of the Adyen card: the pay button pays it (storing it if asked) once valid. */
    fun onCardComponentState(component: CardComponent, state: PaymentComponentState<*>) {
        // States of any other type are ignored.
        val cardState = state as? CardComponentState ?: return
        val binding = binding ?: return
        binding.btnPay.isEnabled = cardState.isValid
        // The pay click is replaced on every state change, so it always pays with the latest card
        // state.
        ChallengeUtils.setOnThrottledClickListener(binding.btnPay, CardAuthorizeWithSaveAction(this, cardState, component))
    }

    /**
     * The iDEAL and BLIK states go straight to a new observer object built on each call.
     */
    fun onIdealComponentState(state: PaymentComponentState<*>) = ComponentStateObserver(this, 0).onChanged(state)

    fun onBlikComponentState(state: PaymentComponentState<*>) = ComponentStateObserver(this, 1).onChanged(state)

    fun onMbWayComponentState(state: PaymentComponentState<*>) = PaymentCompleteListener(this, 3).onChanged(state)

    /** Shows the stored Adyen card [storedPaymentMethod] to be paid (its CVC where asked). */
    fun payWithStoredPaymentMethod(storedPaymentMethod: StoredPaymentMethod) {
        val adyen = adyenComponents()
        val configuration = CardConfiguration.Builder(adyen.activity, AdyenSettings.clientKey())
            .setEnvironment(AdyenSettings.environment()).build()
        // The component is scoped to this fragment and built for the stored method.
        val component = CardComponent.PROVIDER.get(this, storedPaymentMethod, configuration)
        val layout = adyen.cardView()
        // The binding is checked only after the component exists; without a view the component is
        // made but never shown.
        val binding = binding ?: return
        // The container is cleared first, so it never holds more than one card view.
        binding.cardContainer.removeAllViews()
        binding.cardContainer.addView(layout)
        setTitleAndAmount(PaymentType.CREDITCARD.titleResId, AppSettings2.formatPrice(totalPrice(), 1))
        showPaymentContainer()
        // Attached only after the container is visible, with the view's lifecycle.
        layout.attach(component, viewLifecycleOwner)
        // Each state change rebinds the pay button to this stored card's latest state.
        component.observe(viewLifecycleOwner) { state ->
            val cardState = state as? CardComponentState ?: return@observe
            this.binding?.btnPay?.isEnabled = cardState.isValid
            this.binding?.btnPay?.let { ChallengeUtils.setOnThrottledClickListener(it, StoredCardAuthorizeAction(this, cardState, component)) }
        }
    }

    /** The 3-D Secure check of an Adyen card; its result goes to the server as the payment's details. */
    val adyen3DS2Component: Adyen3DS2Component by lazy {
        // Made on first use; its results go to actionObserver for the fragment's whole lifetime,
        // not only the view's.
        Adyen3DS2Component.PROVIDER.get(
            this, requireActivity().application,
            Adyen3DS2Configuration.Builder(requireContext(), AdyenSettings.clientKey()).setEnvironment(AdyenSettings.environment()).build()
        ).also { it.observe(this, actionObserver) }
    }

    /** Shows the QR code the provider asks the user to scan. */
    val qrCodeComponent: QRCodeComponent by lazy {
        // Made on first use; no observer is attached here.
        QRCodeComponent.PROVIDER.get(
            this, requireActivity().application,
            QRCodeConfiguration.Builder(requireContext(), AdyenSettings.clientKey()).setEnvironment(AdyenSettings.environment()).build()
        )
    }

    /** Waits for the user to confirm the payment in the provider's app. */
    val awaitComponent: AwaitComponent by lazy {
        AwaitComponent.PROVIDER.get(
            this, requireActivity().application,
            AwaitConfiguration.Builder(requireContext(), AdyenSettings.clientKey()).setEnvironment(AdyenSettings.environment()).build()
        )
    }

    /** The redirect to the provider's page or app; its return is handed to it (see handleRedirectIntent). */
    fun actionComponent(): RedirectComponent = redirectHandler ?: RedirectComponent.PROVIDER.get(
        this, requireActivity().application,
        RedirectConfiguration.Builder(requireContext(), AdyenSettings.clientKey()).setEnvironment(AdyenSettings.environment()).build()
    ).also {
        // Only the first call creates and stores the component and sets awaitingRedirect. Later
        // calls return the same component without touching the flag, so after resetPaymentState
        // the flag stays false.
        redirectHandler = it
        awaitingRedirect = true
    }

    /**
     * The server's answer about the payment when it is not paid: an action of the provider goes
     * to the component that takes it; anything else failed for the answer's reason.
     */
    fun handlePaymentUpdate(status: PaymentResponse) {
        val payload = status.payload
        // An action follows only for an Adyen answer that requires additional authorization and
        // carries a payload. For example, ADDITIONAL_AUTHORIZATION_REQUIRED from another provider
        // still becomes an error with failureReason.
        if (status.state != OrderState.ADDITIONAL_AUTHORIZATION_REQUIRED || payload == null || status.paymentProvider != "ADYEN") {
            viewModel.paymentState.value = PaymentErrorState(status.failureReason)
            return
        }
        // Parsed generically first, so each component can be asked whether it handles the action.
        val action = Action.SERIALIZER.deserialize(JSONObject(payload))
        // The order matters: QR code first, then await, then 3-D Secure; an action none of them
        // claims is treated as a redirect.
        viewModel.paymentState.value = when {
            // A QR code action is parsed again as its specific type for its state.
            QRCodeComponent.PROVIDER.canHandleAction(action) ->
                QrCodeActionTypes(QrCodeAction.SERIALIZER.deserialize(JSONObject(payload)))
            AwaitComponent.PROVIDER.canHandleAction(action) -> AwaitActionState(action)
            // The 3-D Secure state carries the payment id, the raw payload and the provider rather
            // than the parsed action.
            Adyen3DS2Component.PROVIDER.canHandleAction(action) ->
                ThreeDSecureWrapper(ThreeDSecureObject(status.paymentId, payload, status.paymentProvider))
            else -> RedirectActionTypes(action)
        }
    }

    /** The payment went through: the payment screen closes. */
    fun finishPayment() {
        // The stored current order is cleared before the sheet closes.
        AppSettings2.clearCurrentOrder()
        dismissSheet(true)
    }

    /**
     * The order [orderId] is paid: the payment screen closes and the post-purchase steps start, the
     * success screen of a purchase or of a donation first; they end on the main screen, which shows
     * the active order.
     */
    fun showOrderConfirmation(orderId: String) {
        // Read before finishPayment dismisses the sheet, so the routing below does not depend on
        // this fragment still being attached.
        val activity = activity
        finishPayment()
        // A missing or finishing activity gets no routing; the payment screen is closed in either
        // case.
        if (activity == null || activity.isFinishing) return
        val checkout = ViewModelProvider(activity)[EmbeddedCheckoutViewModel::class.java]
        // isDonation chooses only the first screen; the remaining destinations are the same for
        // both.
        val success = if (arguments?.getBoolean("isDonation") == true) "DONATION_SUCCESS_SCREEN" else "SUCCESS_SCREEN"
        PostPurchaseNavigator.routeFromBundle(activity, Bundle().apply {
            // The paid order's id is passed as receiptId.
            putString("receiptId", orderId)
            putString("storeName", checkout.getStoreName())
            putInt("quantity", checkout.selectedQuantity)
            putStringArrayList("destinations", arrayListOf(success, "EMAIL_EXPLANATION", "PHONE_EXPLANATION", "DISCOVER"))
        })
    }

    /** A popup with [title] and [description] and an OK button. */
    fun showInfoPopup(title: Int, description: Int?) {
        val popup = app.bottomsheet.ConfirmPopupBuilder(requireActivity())
        popup.setTitle(title)
        // Without a description the popup shows only the title and the OK button.
        description?.let { popup.setDescription(it) }
        popup.setPositiveButton(android.R.string.ok)
        popup.show()
    }

    fun setProgressVisible(visible: Boolean) = setProcessing(visible)

    /** Shows the error view with the arguments [builder] collected. */
    fun showErrorView(builder: ErrorViewDialog.Builder) {
        // The loader goes so that it does not cover the error view.
        loadingPopup?.dismissLoading()
        val dialog = ErrorViewDialog()
        dialog.arguments = builder.arguments
        // Shown through the child fragment manager, so the error view belongs to this screen and
        // goes with it.
        dialog.show(childFragmentManager, "error_view")
    }

    companion object {
        /** The companion, under the name the Java observers read it. */
        @JvmField
        val companion: Companion = this

        /**
         * The payment screen for a payment left open (its id, provider, type, order and item), as
         * the app resumes it after a restart.
         */
        fun newInstance(
            paymentId: String?,
            provider: String?,
            paymentType: String?,
            orderId: String?,
            itemId: String?,
            returnUrl: String
        ): CheckoutFragment = CheckoutFragment().apply {
            // Not cancelable: the back key or a tap outside does not close a resumed payment.
            isCancelable = false
            // Through the factory, these keys become the saved-state defaults of the view model,
            // "orderId" included.
            arguments = Bundle().apply {
                putString("paymentId", paymentId)
                putString("provider", provider)
                putString("paymentType", paymentType)
                putString("orderId", orderId)
                putString("itemId", itemId)
                putString("returnUrl", returnUrl)
            }
        }
    }

    /**
     * Builds PaymentViewModel by hand from the saved-state handle and the dependencies of the
     * application's generated component.
     */
    private class PaymentViewModelFactory(
        private val fragment: CheckoutFragment,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(fragment, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // The application has to be a BaseApplication whose component is an AppComponent;
            // otherwise the casts throw.
            val component = (fragment.requireActivity().application as BaseApplication).generatedComponent() as AppComponent
            // A new repository is built from the component's DAOs for each view model created.
            return PaymentViewModel(
                fragment.requireActivity().application,
                handle,
                PaymentRepository(component.provideItemDao(), component.provideUserDao()),
                component.recommendationProvider.get(),
                RsaKeyStore()
            ) as T
        }
    }
}
