/*
 * Turns values from an observed stream into checkout UI work on a CheckoutFragment. The
 * constructor's type decides how each value is read. With 0, the value is a PaymentState, and one
 * when block sends each concrete state to a payment-method view, an external flow, a view-model
 * call, or an error or confirmation screen. With any other type, the value is ActionComponentData
 * from an Adyen action component, and its details go to the view model. Everything runs inside
 * with(fragment), so names such as binding, viewModel, orderInfo and selectedPaymentMethod are the
 * fragment's members, and fields like actionInProgress, fakeDoorDialog and payPalClient are
 * written on it.
 */
package app.checkout

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.adyen.AdyenSettings
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.auth2.dpToPx
import app.bottomsheet.ConfirmPopupBuilder
import app.bottomsheet.CvcBottomSheet
import app.bottomsheet.ErrorViewDialog
import app.bottomsheet.PaymentMethodDialogFragment
import app.challenge.ChallengeUtils
import payment.AbortOrderState
import payment.RedirectActionTypes
import payment.AwaitActionState
import payment.PaymentStateAdyenBcmCard
import payment.PaymentStateAdyenBiometrics
import payment.PaymentStateAdyenBlik
import payment.PaymentStateAdyenCreditCard
import payment.AdyenStoredBcmCard
import payment.PaymentStateVoucherFakeDoor
import payment.PaymentStateVoucherFakeDoorAdditionalAuth
import payment.PaymentStateFailThrown
import payment.GooglePay
import payment.Ideal
import payment.MBWay
import payment.BraintreePayPal
import payment.PaymentErrorState
import payment.StoredCreditCard
import payment.PaymentState
import payment.AdyenSwish
import payment.BraintreeCreditCard
import payment.AdyenTwint
import payment.PaymentStateAdyenBcmMobile
import payment.PaymentStateFinished
import payment.PaymentStateFailUserAbort
import payment.AdyenVipps
import payment.PayPal
import payment.Sofort
import payment.PaymentStateUpdate
import payment.QrCodeActionTypes
import payment.AdyenStoredCreditCard
import payment.Retry
import payment.ThreeDSecureWrapper
import payment.Voucher
import app.settings.AppSettings2
import com.adyen.checkout.bcmc.BcmcComponent
import com.adyen.checkout.bcmc.BcmcConfiguration
import com.adyen.checkout.blik.BlikComponent
import com.adyen.checkout.blik.BlikConfiguration
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.card.data.CardType
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.googlepay.GooglePayComponent
import com.adyen.checkout.googlepay.GooglePayProvider
import com.adyen.checkout.ideal.IdealComponent
import com.adyen.checkout.ideal.IdealConfiguration
import com.adyen.checkout.mbway.MBWayComponent
import com.adyen.checkout.mbway.MBWayConfiguration
import com.app.tgtg.R
import com.app.tgtg.model.remote.order.AbortState
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.PaymentType
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalClient
import org.json.JSONObject

/**
 * An instance only ever runs one branch of onChanged, because type is fixed when it is built, so
 * handling both payment states and action results takes two instances.
 */
class PaymentStateObserver(
        private val fragment: CheckoutFragment,
        private val type: Int
) : Observer<Any?> {

    /**
     * The value is cast without a type check, so it must match the kind chosen by type; for any
     * type other than 0 it must be a non-null ActionComponentData.
     */
    override fun onChanged(o: Any?) {
        when (type) {
            0 -> {
                // A null state matches no is-branch and reaches the empty else, so nothing
                // happens.
                val state = o as PaymentState?
                with(fragment) {
                    when (state) {
                        is BraintreeCreditCard -> {
                            // The Braintree card form asks for card number, expiry and CVV but not
                            // postal code or mobile number; these flags are set before setup,
                            // which builds the form fields from them.
                            val cardForm = binding!!.braintreeCardForm
                            cardForm.cardRequired(true)
                            cardForm.expirationRequired(true)
                            cardForm.cvvRequired(true)
                            cardForm.postalCodeRequired(false)
                            cardForm.mobileNumberRequired(false)
                            cardForm.setup(requireActivity())
                            val paymentType = PaymentType.CREDITCARD
                            // The amount is the order's price including taxes for the current
                            // quantity, formatted by AppSettings2.formatPrice; if priceCalculation
                            // yields null, formatPrice receives null.
                            setTitleAndAmount(
                                    paymentType.titleResId,
                                    AppSettings2.formatPrice(
                                            orderInfo().priceCalculation(orderInfo().quantity)?.priceIncludingTaxes,
                                            1
                                    )
                            )
                            binding!!.braintreeCardForm.visibility = View.VISIBLE
                            cardForm.setCardNumberIcon(R.drawable.transperent_view)
                            showPaymentContainer()
                            // The save-card row is shown with a 67 dp left inset converted by
                            // dpToPx, keeping its existing top, right and bottom padding.
                            with(binding!!.saveCardLayout) {
                                this.visibility = View.VISIBLE
                                this.setPadding(
                                        dpToPx(67),
                                        this.paddingTop,
                                        this.paddingRight,
                                        this.paddingBottom
                                )
                            }
                            setTitleAndAmount(
                                    paymentType.titleResId,
                                    AppSettings2.formatPrice(orderInfo().priceCalculation(orderInfo().quantity)?.priceIncludingTaxes, 1)
                            )
                            binding!!.braintreeCardForm.visibility = View.VISIBLE
                            cardForm.setCardNumberIcon(R.drawable.transperent_view)
                            // Form validity is reported to onCardFormValid, and tapping btnPay
                            // submits this same cardForm through submitCardForm.
                            cardForm.setOnCardFormValidListener { isValid -> onCardFormValid(isValid) }
                            ChallengeUtils.setOnClickAction(binding!!.btnPay) {
                                submitCardForm(cardForm)
                            }
                        }
                        is BraintreePayPal -> {
                            // PayPal needs a known price; without one, showPaymentError runs and
                            // no PayPal request is made.
                            val price = orderInfo().priceCalculation(orderInfo().quantity)?.priceIncludingTaxes
                            if (price == null) {
                                showPaymentError()
                            } else {
                                // Minor units times quantity, shifted down by the currency's decimals
                                var calculatedAmount = (price.minorUnits * orderInfo().quantity).toDouble()
                                // Example: minorUnits 350, quantity 2, decimals 2 gives 700.0,
                                // then 70.0, then 7.0, and the request is built from the string
                                // "7.0".
                                repeat(price.decimals) { calculatedAmount /= 10 }
                                // A new PayPalClient is built on the fragment's brainTreeClient
                                // for each BraintreePayPal state and kept in the fragment's
                                // payPalClient field, so it stays reachable after this call.
                                this.payPalClient = PayPalClient(this.brainTreeClient)
                                val payPalRequest = PayPalCheckoutRequest(calculatedAmount.toString()).apply {
                                    currencyCode = price.currency
                                }
                                // The callback only reacts to a non-null error, which shows the
                                // payment error.
                                this.payPalClient?.requestOneTimePayment(requireActivity(), payPalRequest) { error ->
                                    if (error != null) {
                                        showPaymentError()
                                    }
                                }
                            }
                        }
                        is StoredCreditCard -> {
                            // A stored card can only be paid once its display value is known,
                            // because that value is shown in the CVC sheet; a null or empty value
                            // shows the payment error instead.
                            val paymentMethods = state.paymentMethods
                            val displayValue = paymentMethods.displayValue
                            if (displayValue.isNullOrEmpty()) {
                                showPaymentError()
                            } else {
                                // The loading popup is dismissed before the CVC sheet opens; the
                                // CVC the user enters is passed with the stored method to
                                // payWithStoredCard.
                                loadingPopup?.dismissLoading()
                                CvcBottomSheet(
                                        requireContext(),
                                        paymentMethods.displayValue!!,
                                        AppSettings2.formatPrice(orderInfo().priceCalculation(orderInfo().quantity)?.priceIncludingTaxes, 1)
                                ) { cvc ->
                                    payWithStoredCard(paymentMethods, cvc)
                                }.show()
                            }
                        }
                        is PaymentStateFailUserAbort -> { }
                        is PaymentStateAdyenBcmMobile -> handleFailure(state.paymentMethod)
                        is PaymentStateAdyenBcmCard -> {
                            val paymentMethod = state.paymentMethod
                            val adyen = adyenComponents()
                            // Each Adyen component is configured with the client key and
                            // environment from AdyenSettings; the BCMC card component is obtained
                            // for adyen.fragment.
                            val configuration = BcmcConfiguration.Builder(adyen.activity, AdyenSettings.clientKey())
                                    .setEnvironment(AdyenSettings.environment()).build()
                            val component = BcmcComponent.PROVIDER.get(adyen.fragment, paymentMethod, configuration)
                            binding!!.saveCardLayout.visibility = View.VISIBLE
                            setTitleAndAmount(PaymentType.BCMCCARD.titleResId, AppSettings2.formatPrice(totalPrice(), 1))
                            // The component is attached to bcmcView and observed with
                            // viewLifecycleOwner, so each of its state changes goes to
                            // onBcmcComponentState while the view lifecycle is active.
                            binding!!.bcmcView.attach(component, viewLifecycleOwner)
                            showPaymentContainer()
                            component.observe(viewLifecycleOwner) { componentState ->
                                onBcmcComponentState(componentState)
                            }
                        }
                        is AdyenStoredBcmCard -> {
                            // A stored BCMC card shows no input UI: the payment starts directly
                            // with the order id and checkoutStartedAt, and a missing order id
                            // shows the payment error.
                            val paymentMethods = state.paymentMethods
                            val orderId = orderInfo().orderId()
                            if (orderId != null) {
                                viewModel.startPayment(paymentMethods, orderId, checkoutStartedAt)
                            } else {
                                showPaymentError()
                            }
                        }
                        is PaymentStateAdyenBiometrics -> {
                            val paymentMethods = state.paymentMethods
                            loadingPopup?.dismissLoading()
                            // Strong biometrics are only prompted for when the device reports
                            // BIOMETRIC_SUCCESS for them; otherwise the stored method is
                            // authorized at once, without a prompt.
                            if (BiometricManager.from(requireContext())
                                            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
                                val executor = ContextCompat.getMainExecutor(requireContext())
                                // The prompt runs its callbacks on the main executor, and
                                // BiometricAuthCallback receives the outcome together with this
                                // fragment and the stored payment methods.
                                val prompt = BiometricPrompt(this, executor, BiometricAuthCallback(this, paymentMethods))
                                // setConfirmationRequired(false) lets a passive biometric finish
                                // without an extra confirm tap; the negative button shows the
                                // cancel text.
                                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                                        .setTitle(getString(R.string.checkout_biometric_promt_title))
                                        .setNegativeButtonText(getString(R.string.checkout_biometric_promt_cancel_txt))
                                        .setConfirmationRequired(false)
                                        .build()
                                prompt.authenticate(promptInfo)
                            } else {
                                viewModel.authorizeStoredPaymentMethod(paymentMethods)
                            }
                        }
                        is PaymentStateAdyenCreditCard -> {
                            val paymentMethod = state.paymentMethod
                            val adyen = adyenComponents()
                            // Brand names are turned into CardType values, and names
                            // getByBrandName cannot resolve are dropped by mapNotNull; null brands
                            // give an empty array, for example brands ["visa", "x"] keep only the
                            // resolved visa type.
                            val supportedCardTypes = paymentMethod.brands
                                    ?.mapNotNull { CardType.getByBrandName(it) }
                                    ?.toTypedArray()
                                    ?: arrayOf()
                            // The component's own store-payment field is hidden while the
                            // fragment's saveCardLayout is made visible below.
                            val configuration = CardConfiguration.Builder(adyen.activity, AdyenSettings.clientKey())
                                    .setSupportedCardTypes(*supportedCardTypes)
                                    .setShowStorePaymentField(false)
                                    .setEnvironment(AdyenSettings.environment())
                                    .build()
                            val component = CardComponent.PROVIDER.get(adyen.fragment, paymentMethod, configuration)
                            // The card view comes from adyenComponents().cardView() and is added
                            // to cardContainer before the component is attached to it.
                            val layout = adyenComponents().cardView()
                            // The container is cleared first so that a repeated PaymentStateAdyenCreditCard
                            // does not stack a second card view on top of the first.
                            binding!!.cardContainer.removeAllViews()
                            binding!!.cardContainer.addView(layout)
                            binding!!.cardContainer.requestLayout()
                            binding!!.saveCardLayout.visibility = View.VISIBLE
                            showPaymentContainer()
                            val price = AppSettings2.formatPrice(totalPrice(), 1)
                            setTitleAndAmount(PaymentType.CREDITCARD.titleResId, price)
                            layout.attach(component, viewLifecycleOwner)
                            // Every card component state is passed along with the component to
                            // onCardComponentState.
                            component.observe(viewLifecycleOwner) { componentState ->
                                onCardComponentState(component, componentState)
                            }
                        }
                        is AdyenStoredCreditCard -> payWithStoredPaymentMethod(state.storedPaymentMethod)
                        is GooglePay -> {
                            val paymentMethod = state.paymentMethod
                            loadingPopup?.dismissLoading()
                            // A missing currency becomes "" and missing minor units become 0;
                            // Google Pay only proceeds when both are set, so a total of 0 also
                            // ends in the generic error toast.
                            val amount = Amount()
                            amount.currency = totalPrice()?.currency ?: ""
                            amount.value = totalPrice()?.minorUnits ?: 0
                            if (amount.currency != "" && amount.value != 0) {
                                val configuration = adyenComponents().googlePayConfiguration(amount, false)
                                val provider: GooglePayProvider = GooglePayComponent.PROVIDER
                                val application = requireActivity().application
                                // Availability is checked through GooglePayComponent's provider,
                                // and the result goes to GooglePayAvailabilityCallback2 with this
                                // fragment rather than being handled here.
                                provider.isAvailable(application, paymentMethod, configuration, GooglePayAvailabilityCallback2(this))
                            } else {
                                Toast.makeText(requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                            }
                        }
                        is Ideal -> {
                            val paymentMethod = state.paymentMethod
                            // When the activity is finishing, the iDEAL component is not built and
                            // only the generic error toast is shown; the MB WAY and BLIK branches
                            // below follow the same check.
                            if (requireActivity().isFinishing) {
                                Toast.makeText(requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                            } else {
                                val adyen = adyenComponents()
                                val configuration = IdealConfiguration.Builder(adyen.activity, AdyenSettings.clientKey())
                                        .setEnvironment(AdyenSettings.environment()).build()
                                val component = IdealComponent.PROVIDER.get(adyen.fragment, paymentMethod, configuration)
                                // The iDEAL view is attached with the activity as lifecycle owner,
                                // while its state changes are observed with viewLifecycleOwner and
                                // go to onIdealComponentState.
                                binding!!.idealView.attach(component, requireActivity())
                                setTitleAndAmount(PaymentType.IDEAL.titleResId, AppSettings2.formatPrice(totalPrice(), 1))
                                showPaymentContainer()
                                component.observe(viewLifecycleOwner) { componentState ->
                                    onIdealComponentState(componentState)
                                }
                            }
                        }
                        is PayPal -> handleFailure(state.paymentMethod)
                        is AdyenSwish -> handleFailure(state.paymentMethod)
                        is AdyenTwint -> handleFailure(state.paymentMethod)
                        is AdyenVipps -> handleFailure(state.paymentMethod)
                        is ThreeDSecureWrapper -> {
                            val threeDSecure = state.threeDSecure
                            // The 3DS payload must be non-null JSON of an Adyen Action; it is
                            // deserialized and passed to adyen3DS2Component with the activity
                            // after the loading indicator is shown.
                            showLoading()
                            val action = Action.SERIALIZER.deserialize(JSONObject(threeDSecure.payload!!))
                            adyen3DS2Component.handleAction(requireActivity(), action)
                        }
                        is MBWay -> {
                            val paymentMethod = state.paymentMethod
                            if (requireActivity().isFinishing) {
                                Toast.makeText(requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                            } else {
                                val adyen = adyenComponents()
                                val configuration = MBWayConfiguration.Builder(adyen.activity, AdyenSettings.clientKey())
                                        .setEnvironment(AdyenSettings.environment()).build()
                                // The MB WAY component is obtained for adyen.activity, and its
                                // states go to onMbWayComponentState.
                                val component = MBWayComponent.PROVIDER.get(adyen.activity, paymentMethod, configuration)
                                binding!!.mbWayView.attach(component, viewLifecycleOwner)
                                component.observe(viewLifecycleOwner) { componentState ->
                                    onMbWayComponentState(componentState)
                                }
                            }
                        }
                        is Sofort -> handleFailure(state.paymentMethod)
                        is PaymentStateAdyenBlik -> {
                            val paymentMethod = state.paymentMethod
                            if (requireActivity().isFinishing) {
                                Toast.makeText(requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                            } else {
                                val adyen = adyenComponents()
                                val configuration = BlikConfiguration.Builder(adyen.activity, AdyenSettings.clientKey())
                                        .setEnvironment(AdyenSettings.environment()).build()
                                // The BLIK component is attached to blikView, the BLIK title and
                                // total are set, and its states go to onBlikComponentState.
                                val component = BlikComponent.PROVIDER.get(adyen.fragment, paymentMethod, configuration)
                                binding!!.blikView.attach(component, viewLifecycleOwner)
                                setTitleAndAmount(PaymentType.BLIK.titleResId, AppSettings2.formatPrice(totalPrice(), 1))
                                showPaymentContainer()
                                component.observe(viewLifecycleOwner) { componentState ->
                                    onBlikComponentState(componentState)
                                }
                            }
                        }
                        is Retry -> {
                            // A retry rebuilds the stored method from the selected payment
                            // method's adyenPayload JSON, so both the selection and its payload
                            // must be non-null.
                            val storedPaymentMethod = StoredPaymentMethod.SERIALIZER.deserialize(
                                    JSONObject(selectedPaymentMethod!!.adyenPayload!!)
                            )
                            payWithStoredPaymentMethod(storedPaymentMethod)
                        }
                        is QrCodeActionTypes -> {
                            val action = state.action
                            // actionObserver is registered on the QR code component before
                            // handleAction runs, and actionInProgress is set so the fragment knows
                            // an action is pending.
                            qrCodeComponent.observe(viewLifecycleOwner, actionObserver)
                            qrCodeComponent.handleAction(requireActivity(), action)
                            actionInProgress = true
                            // If no payment method is shown yet, the order's payment methods are
                            // shown; they must be non-null here.
                            if (shownPaymentMethod == null) {
                                showPaymentMethod(orderInfo().paymentMethods()!!)
                            }
                            // With a known payment id, the status is reset and a new status check
                            // is started for that id and the order.
                            if (viewModel.paymentId != null) {
                                viewModel.resetPaymentStatus()
                                viewModel.checkPaymentStatus(viewModel.paymentId!!, orderInfo().orderId())
                            }
                        }
                        is RedirectActionTypes -> {
                            val action = state.action
                            // A redirect uses the component from actionComponent() and registers
                            // both the result observer and actionErrorObserver before handling the
                            // action; the rest mirrors the QR code branch.
                            val component = actionComponent()
                            component.observe(viewLifecycleOwner, actionObserver)
                            component.observeErrors(viewLifecycleOwner, actionErrorObserver)
                            component.handleAction(requireActivity(), action)
                            actionInProgress = true
                            if (shownPaymentMethod == null) {
                                showPaymentMethod(orderInfo().paymentMethods()!!)
                            }
                            if (viewModel.paymentId != null) {
                                viewModel.resetPaymentStatus()
                                viewModel.checkPaymentStatus(viewModel.paymentId!!, orderInfo().orderId())
                            }
                        }
                        is AwaitActionState -> {
                            val action = state.action
                            // An await action registers actionObserver and marks the action in
                            // progress like the other actions, but starts no status check here.
                            awaitComponent.observe(viewLifecycleOwner, actionObserver)
                            awaitComponent.handleAction(requireActivity(), action)
                            actionInProgress = true
                            if (shownPaymentMethod == null) {
                                showPaymentMethod(orderInfo().paymentMethods()!!)
                            }
                        }
                        is Voucher -> {
                            // Vouchers are authorized with the order id and checkoutStartedAt; a
                            // missing order id shows the payment error.
                            val paymentMethods = state.paymentMethods
                            val orderId = orderInfo().orderId()
                            if (orderId != null) {
                                viewModel.authorizeVoucher(paymentMethods, orderId, checkoutStartedAt)
                            } else {
                                showPaymentError()
                            }
                        }
                        is PaymentStateVoucherFakeDoor -> {
                            val orderId = orderInfo().orderId()
                            if (orderId != null) {
                                // The fake-door authorization uses selectedPaymentMethod, which
                                // must be non-null here, with the order id and checkoutStartedAt.
                                viewModel.authorizeFakeDoor(selectedPaymentMethod!!, orderId, checkoutStartedAt)
                            } else {
                                showPaymentError()
                            }
                        }
                        is PaymentStateVoucherFakeDoorAdditionalAuth -> {
                            // showPaymentError does not end this branch, so the dialog check below
                            // still runs; with a null selection, no entries are put into the
                            // bundle.
                            if (selectedPaymentMethod == null) {
                                showPaymentError()
                            }
                            // The dialog is only created when none is stored in fakeDoorDialog and
                            // the activity is not finishing, so a repeated state does not open a
                            // second one.
                            if (!requireActivity().isFinishing && fakeDoorDialog == null) {
                                val bundle = Bundle()
                                // The first large icon URL and the fake-door display value are
                                // passed as arguments only when present.
                                selectedPaymentMethod?.icons?.largeIcons?.firstOrNull()?.url?.let {
                                    bundle.putString("paymentMethodIcon", it)
                                }
                                selectedPaymentMethod?.recurringInfo?.getDisplayValue(PaymentType.FAKE_DOOR)?.let {
                                    bundle.putString("paymentMethodName", it)
                                }
                                selectedPaymentMethod?.recurringInfo?.let {
                                    // enableVouchers is only put when at least one item is left;
                                    // for example, itemsLeft 0 leaves the key absent.
                                    if (it.itemsLeft >= 1) {
                                        bundle.putBoolean("enableVouchers", true)
                                    }
                                }
                                val dialog = PaymentMethodDialogFragment()
                                dialog.arguments = bundle
                                fakeDoorDialog = dialog
                                dialog.show(childFragmentManager, "ape_view")
                            }
                        }
                        is AbortOrderState -> {
                            // An abort first dismisses the fragment, clears the current order and
                            // cancels the view model's payment job; only then is the outcome
                            // shown.
                            dismissAllowingStateLoss()
                            AppSettings2.clearCurrentOrder()
                            viewModel.paymentJob?.cancel(null)
                            when (state.abortState) {
                                AbortState.SUCCESS -> showInfoPopup(
                                        R.string.order_has_been_canceled_popup_title,
                                        R.string.order_has_been_canceled_popup_description
                                )
                                AbortState.ALREADY_ABORTED -> showInfoPopup(R.string.cancel_order_error_already_cancelled, null)
                                // A paid order cannot be aborted, so the confirmation for it is
                                // shown when its id is known; otherwise the deadline-exceeded
                                // message appears.
                                AbortState.CANNOT_ABORT_PAID_ORDER -> {
                                    val orderId = orderInfo().orderId()
                                    if (orderId != null) {
                                        showOrderConfirmation(orderId)
                                    } else {
                                        showInfoPopup(R.string.cancel_order_error_deadline_exceeded, null)
                                    }
                                }
                                else -> { }
                            }
                        }
                        is PaymentErrorState -> {
                            val reason = state.reason
                            // Any payment error hides progress and clears the current order before
                            // the error view is built.
                            setProgressVisible(false)
                            AppSettings2.clearCurrentOrder()
                            val builder = ErrorViewDialog.Builder()
                            // The voucher flag picks voucher texts for an expired method and the
                            // items-left message for unmatched reasons.
                            val isVoucher = selectedPaymentMethod?.paymentType == PaymentType.VOUCHER
                            // Reasons are matched as exact strings, and each known reason sets its
                            // own title and description.
                            when (reason) {
                                "TIME_OUT" -> {
                                    builder.setTitle(R.string.payment_error_title_time_out)
                                    builder.setDescription(R.string.payment_error_description_time_out)
                                }
                                "CARD_NOT_SUPPORTED" -> {
                                    builder.setTitle(R.string.payment_error_title_card_not_supported)
                                    builder.setDescription(R.string.payment_error_description_card_not_supported)
                                }
                                "DECLINED" -> {
                                    builder.arguments.putInt("drawable", 2131230914)
                                    builder.setTitle(R.string.payment_error_title_declined)
                                    builder.setDescription(R.string.payment_error_description_declined)
                                }
                                "PAYMENT_METHOD_EXPIRED" -> {
                                    builder.setTitle(
                                            if (isVoucher) R.string.payment_error_title_expired_voucher
                                            else R.string.payment_error_title_expired_card
                                    )
                                    builder.setDescription(
                                            if (isVoucher) R.string.payment_error_description_expired_voucher
                                            else R.string.payment_error_description_expired_card
                                    )
                                }
                                else -> {
                                    // Unknown or missing reason: vouchers get the items-left message
                                    if (isVoucher) {
                                        // The items-left count is put into the localized format
                                        // and passed under the message_text argument, with a
                                        // matching title and no description.
                                        val format = getString(R.string.checkout_view_toast_voucher_not_applicable_for_quantity)
                                        val itemsLeft = selectedPaymentMethod?.recurringInfo?.itemsLeft
                                        val message = String.format(format, itemsLeft)
                                        builder.arguments.putString("message_text", message)
                                        builder.setTitle(R.string.checkout_view_toast_voucher_not_applicable_for_quantity_title)
                                    } else {
                                        builder.setTitle(R.string.payment_error_title_failed_other)
                                        builder.setDescription(R.string.payment_error_description_failed_other)
                                    }
                                }
                            }
                            // After the error view is shown, a payment-error analytics event
                            // records the reason, order id, selected method and its provider, any
                            // of which may be null.
                            showErrorView(builder)
                            val orderId = orderInfo().orderId()
                            val paymentMethod = selectedPaymentMethod
                            AnalyticsManager.trackEvent(
                                    AnalyticsEvent.SCREEN_PAYMENT_ERROR,
                                    mapOf(
                                            "Reason" to reason,
                                            "Order_Id" to orderId,
                                            "Payment_Method" to paymentMethod,
                                            "Payment_Provider" to paymentMethod?.paymentProvider
                                    )
                            )
                        }
                        is PaymentStateFailThrown -> {
                            setProgressVisible(false)
                            // An unexpected failure shows a popup with a generic error title and
                            // an OK button; it cannot be cancelled, closes on click, and reports
                            // clicks to GenericErrorPopupListener.
                            val popup = ConfirmPopupBuilder(requireActivity())
                            popup.setTitle(R.string.generic_err_undefined_error)
                            popup.setPositiveButton(android.R.string.ok)
                            popup.cancelable = false
                            popup.dismissOnClick = true
                            popup.anchorView = requireView()
                            popup.listener = GenericErrorPopupListener(this)
                            popup.show()
                        }
                        is PaymentStateFinished -> finishPayment()
                        is PaymentStateUpdate -> handlePaymentUpdate(state.status)
                        is PaymentState.OrderConfirmed -> showOrderConfirmation(state.orderId)
                        else -> {
                        }
                    }
                }
            }
            else -> {
                // Action results can only be submitted for a payment that has already started;
                // without a paymentId the loading popup is dismissed and a generic error toast is
                // shown.
                val data = o as ActionComponentData
                with(fragment) {
                    if (viewModel.paymentId == null) {
                        loadingPopup?.dismissLoading()
                        Toast.makeText(requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                    } else {
                        val paymentId = viewModel.paymentId!!
                        // The result details are sent as a string together with the payment data,
                        // under the ADYEN provider, with the view model's storePaymentMethod
                        // choice and the additional-authorization payload type.
                        val details = data.details.toString()
                        val paymentData = data.paymentData
                        val storePaymentMethod = viewModel.storePaymentMethod
                        viewModel.submitAdditionalDetails(
                                paymentId,
                                "ADYEN",
                                AuthorizationPayload(
                                        null,
                                        null,
                                        storePaymentMethod,
                                        null,
                                        "adyenAdditionalAuthorizationPayload",
                                        null,
                                        details,
                                        paymentData
                                )
                        )
                    }
                }
            }
        }
    }
}
