package app.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
            val popup = loadingPopup ?: LoadingPopup(requireContext()).also { loadingPopup = it }
            popup.showDimmedOver(view)
        } else {
            loadingPopup?.dismissLoading()
        }
        binding?.btnPay?.isEnabled = !processing
    }

    /** Shows (true) or ends (false) the payment-in-progress state; the host posts this from a Java runnable. */
    fun update(processing: Boolean) = setProcessing(processing)

    /** The header: the chosen method's title and the amount to pay. */
    fun setHeader(titleRes: Int, amount: String) {
        headerAmount = amount
        view?.findViewById<TextView>(R.id.tvTitle)?.setText(titleRes)
    }

    /** Shows the amount of the header on the pay button. */
    fun updateTotals() {
        val amount = headerAmount ?: return
        binding?.btnPay?.text = amount
    }

    /** The price of the order being paid: the calculation for the quantity chosen on the checkout sheet. */
    val amount: Price?
        get() {
            val checkout = ViewModelProvider(requireActivity())[EmbeddedCheckoutViewModel::class.java]
            return checkout.priceCalculations()?.find { it.quantity == checkout.selectedQuantity }?.priceIncludingTaxes
        }

    /** Ends the state of an earlier attempt (its error, a pending redirect) before a new submission. */
    fun resetPaymentState() {
        clearErrors()
        awaitingRedirect = false
    }

    /** Drops the error of an earlier attempt before a new one starts. */
    fun clearErrors() {
        paymentViewModel.error.value = null
    }

    /** Pays the order reserved on the checkout sheet (its view model is shared through the activity). */
    fun authorizePayment(payload: AuthorizationPayload) {
        val checkout = ViewModelProvider(requireActivity())[EmbeddedCheckoutViewModel::class.java]
        val orderId = checkout.orderId()
        if (orderId == null) {
            paymentViewModel.error.value = IllegalStateException("No order to pay")
            return
        }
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
        hideLoading()
        paymentViewModel.error.value = IllegalStateException("The card gave no payment nonce")
    }

    /** The Braintree client of the card flow, made from the checkout sheet's client token on create. */
    lateinit var brainTreeClient: com.braintreepayments.api.BraintreeClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val token = arguments?.getString("brainTreeToken")
        if (!::brainTreeClient.isInitialized && token != null) {
            brainTreeClient = com.braintreepayments.api.BraintreeClient(requireContext(), token)
        }
        // The payment flow pays the order reserved on the checkout sheet (shared through the activity).
        if (viewModel.currentOrderId == null) {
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
        val intent = activity?.intent ?: return
        if (intent.data == null) return
        redirectHandler?.handleIntent(intent)
    }

    /**
     * The result of an app this payment opened (request 1245): a cancelled one ends this attempt
     * and closes the payment screen; a finished one hands its answer to the redirect under way.
     */
    fun handleActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            dismissAllowingStateLoss()
            return
        }
        if (data?.data != null) redirectHandler?.handleIntent(data)
    }

    // ---- the payment flow after the payment sheet ----

    /** Shows (true) or takes away (false) the loader while a payment step runs. */
    fun setLoading(loading: Boolean) = setProcessing(loading)

    /** Closes the payment screen; [allowStateLoss] also when its state was already saved. */
    fun dismissSheet(allowStateLoss: Boolean) {
        setProcessing(false)
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    /**
     * The stored card could not be paid with biometrics (no token to pay with): the loader goes
     * and the failure is shown.
     */
    fun onBiometricFailed() {
        setProcessing(false)
        showError(IllegalStateException("Biometric payment failed"))
    }

    /**
     * Pays the chosen method with the provider [token] once the previous attempt was reset: with
     * the payload the method's component produced, else with the card stored for biometrics.
     */
    fun retryPayment(token: String) {
        clearErrors()
        val methods = viewModel.paymentMethods ?: return
        setProcessing(true)
        val payload = authorizationPayload
        if (payload != null) {
            viewModel.payForOrder(payload, methods, token, amount?.minorUnits?.toLong() ?: 0L)
        } else {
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
        setProcessing(false)
        val popup = app.bottomsheet.ConfirmPopupBuilder(requireActivity())
        popup.setTitle(R.string.cancel_order_popup_title)
        popup.setPositiveText(R.string.cancel_order_popup_positive_btn)
        popup.setNegativeText(R.string.cancel_order_popup_negative_btn)
        popup.positiveAction = { dismissSheet(true) }
        popup.cancelable = false
        popup.anchorView = view
        popup.show()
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
            isCancelable = false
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

    private class PaymentViewModelFactory(
        private val fragment: CheckoutFragment,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(fragment, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val component = (fragment.requireActivity().application as BaseApplication).generatedComponent() as AppComponent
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
