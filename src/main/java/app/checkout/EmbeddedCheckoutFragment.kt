/*
 * Shows a bottom-sheet checkout for one item in up to three steps: info banners, then quantity,
 * price and buy button, then a payment options list, with a fade animation between steps.
 * onCreateView checks that the required views exist and holds them in a BottomSheetViews.
 * onViewCreated reads the fragment arguments, seeds the activity-scoped view model's saved state,
 * registers observers on its event streams and picks the starting step. Once payment methods are
 * available, setupPaymentMethods fills in the price breakdown, the quantity or donation controls,
 * the buy button label and the Google Pay availability check. The buy and Google Pay buttons both
 * call reserveOrder, which launches an order task in the view model's scope; because the view
 * model belongs to the host activity, values such as selectedQuantity and defaultPaymentMethod
 * outlive this sheet.
 */
package app.checkout

import app.checkout.async.deleteCard
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelLazy

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.googlepay.GooglePayComponent
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.google.android.material.bottomsheet.BottomSheetBehavior

import dagger.hilt.android.internal.managers.FragmentComponentManager

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.hilt.base.DonationClickListener
import app.hilt.base.OnboardingButtonClickListener
import app.ui.binding.BottomSheetViews
import app.bottomsheet.ConfirmPopupBuilder
import app.bottomsheet.ErrorViewDialog
import app.bottomsheet.InfoBannerView
import app.bottomsheet.LoadingPopup
import app.bottomsheet.PaymentMethodDialogFragment
import app.challenge.ChallengeUtils
import androidx.core.content.ContextCompat
import app.database.UserSession
import app.dispatch.DelayedTask2
import app.dispatch.UiTask
import errors.ErrorReporter
import googlepay.GooglePayConfigBuilder
import app.listeners.ActivityLiveDataObserver
import app.listeners.ObserverDispatcher
import logging.Logger
import app.analytics3.ItemActionHelper
import app.observers.BackClickListener
import app.observers.PaymentCompleteListener
import app.observers.ScreenChangeObserver
import app.onboarding.OnClickDispatcher
import app.payment.options.PaymentOptionsAdapter
import app.settings.AppSettings2
import androidx.core.widget.TextViewCompat
import styling.ViewTintHelper
import tasks.TryFetchPaymentMethodsTask
import tasks.TryGetOrderTask
import app.auth2.AnimatorCallbacks
import app.auth2.DateCache
import utils.EventHelper
import app.ui.sheet.BottomSheetView
import viewutils.ViewLookup

import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Bottom sheet dialog that also receives the payment method dialog's button callbacks through
 * BottomDialogListener.
 */
class EmbeddedCheckoutFragment : HiltBottomSheetDialog(),
    PaymentMethodDialogFragment.BottomDialogListener {

    /**
     * One row of the price breakdown list; isTotal selects the stronger text style in
     * PriceBreakdownAdapter.
     */
    inner class PriceLine(
        val label: String,
        val amount: String,
        val isTotal: Boolean
    )

    /**
     * Cleared together with the binding in onDestroyView.
     */
    val savedStates: MutableMap<Any, Any?> = LinkedHashMap()
    /**
     * Registered in onViewCreated as the observer of the view model's currentStep event.
     */
    val observer = ObserverDispatcher(this, 1)
    @JvmField
    var binding: BottomSheetViews? = null
    @JvmField
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    @JvmField
    var currentStep = 0
    /**
     * Closed by onNegativeClicked when it is non-null.
     */
    var paymentMethodDialog: PaymentMethodDialogFragment? = null
    /**
     * Read from the "item" argument in onViewCreated; showPriceBreakdown returns early and
     * openPaymentFragment shows an error while it is null.
     */
    var item: Item? = null
    @JvmField
    var paymentMethodsAdapter: PaymentOptionsAdapter? = null
    /**
     * Filled in onViewCreated in the fixed order llAllergens, llCheckout, llPaymentOptions, so
     * list positions match the currentStep values; only three entries are ever added.
     */
    val steps: MutableList<View> = ArrayList(4)
    /**
     * Resolved against the activity's ViewModelStore and default factory, so every fragment of the
     * same activity gets the same EmbeddedCheckoutViewModel, created on first access.
     */
    val viewModelLazy = ViewModelLazy(
        EmbeddedCheckoutViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )
    @JvmField
    var voucherSelected = false
    @JvmField
    var orderCreatedAt = 0L
    @JvmField
    var loadingDialog: LoadingPopup? = null

    /**
     * The OK button of the payment method dialog needs no action here.
     */
    override fun onOkClicked() {
    }

    /**
     * The back choice in the payment method dialog closes it, if it is shown, and logs the
     * "Back_NoVoucher" selection.
     */
    override fun onNegativeClicked() {
        paymentMethodDialog?.dismissAllowingStateLoss()
        AnalyticsManager.trackEventWithValue(
            AnalyticsEvent.ACTION_APE_INTEREST,
            "Selected",
            "Back_NoVoucher"
        )
    }

    /**
     * Starts from the base sheet dialog and adds a show listener and a key listener that handles
     * the back key.
     */
    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(this))
        dialog.setOnKeyListener(BackPressKeyListener(this))
        return dialog
    }

    /**
     * Returns the inflated root only when every required child exists; otherwise it throws a
     * NullPointerException whose message names the first missing view's resource.
     */
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.embedded_checkout,
            container,
            false
        ) as CoordinatorLayout
        // Yields the id of the first required view that is missing; returns the root once all are found.
        val missingId: Int = run {
            // The casts are nullable, so a missing view gives null and the elvis branch reports
            // its id; a view of the wrong type still throws ClassCastException.
            val allergensPositive = ViewLookup.findChildView(view, R.id.btnAllergensPositive) as Button?
                ?: return@run R.id.btnAllergensPositive
            val buyBtn = ViewLookup.findChildView(view, R.id.btnBuy) as Button?
                ?: return@run R.id.btnBuy
            // The Google Pay button is optional: when absent, the binding holds null and
            // onViewCreated skips its click handler.
            val googlePayButton = ViewLookup.findChildView(view, R.id.btnGooglePayBlack)
            val googlePayBinding =
                if (googlePayButton != null) BottomSheetView(googlePayButton as RelativeLayout) else null
            val paymentOtherBtn = ViewLookup.findChildView(view, R.id.btnPaymentOther) as Button?
                ?: return@run R.id.btnPaymentOther
            val donationOne = ViewLookup.findChildView(view, R.id.donationOne) as ToggleButton?
                ?: return@run R.id.donationOne
            val donationQuantitySelector =
                ViewLookup.findChildView(view, R.id.donationQuantitySelector) as LinearLayout?
                    ?: return@run R.id.donationQuantitySelector
            val donationThree = ViewLookup.findChildView(view, R.id.donationThree) as ToggleButton?
                ?: return@run R.id.donationThree
            val donationTwo = ViewLookup.findChildView(view, R.id.donationTwo) as ToggleButton?
                ?: return@run R.id.donationTwo
            // The helper text is looked up but is neither required nor kept in the binding.
            ViewLookup.findChildView(view, R.id.googlePayHelperText) as TextView?
            val ivDecreaseQuantity = ViewLookup.findChildView(view, R.id.ivDecreaseQuantity) as ImageView?
                ?: return@run R.id.ivDecreaseQuantity
            val ivIncreaseQuantity = ViewLookup.findChildView(view, R.id.ivIncreaseQuantity) as ImageView?
                ?: return@run R.id.ivIncreaseQuantity
            // line3, loadingView, pickupIcon, title, tvFeeWarning and tvTitle must exist in the
            // layout but are not stored in the binding.
            ViewLookup.findChildView(view, com.appboy.R.id.line3)
                ?: return@run com.appboy.R.id.line3
            val llAllergens = ViewLookup.findChildView(view, R.id.llAllergens) as LinearLayout?
                ?: return@run R.id.llAllergens
            val llAllergensList = ViewLookup.findChildView(view, R.id.llAllergensList) as LinearLayout?
                ?: return@run R.id.llAllergensList
            val llCheckout = ViewLookup.findChildView(view, R.id.llCheckout) as LinearLayout?
                ?: return@run R.id.llCheckout
            val llContainer = ViewLookup.findChildView(view, R.id.llContainer) as FrameLayout?
                ?: return@run R.id.llContainer
            val llFeeWarning = ViewLookup.findChildView(view, R.id.llFeeWarning) as LinearLayout?
                ?: return@run R.id.llFeeWarning
            val llPaymentMethods = ViewLookup.findChildView(view, R.id.llPaymentMethods) as LinearLayout?
                ?: return@run R.id.llPaymentMethods
            val llPaymentOptions = ViewLookup.findChildView(view, R.id.llPaymentOptions) as LinearLayout?
                ?: return@run R.id.llPaymentOptions
            ViewLookup.findChildView(view, R.id.loadingView) as TGTGLoadingView?
                ?: return@run R.id.loadingView
            val oldLayout = ViewLookup.findChildView(view, R.id.oldLayout) as LinearLayout?
                ?: return@run R.id.oldLayout
            val optionList = ViewLookup.findChildView(view, R.id.optionList) as RecyclerView?
                ?: return@run R.id.optionList
            val pickup = ViewLookup.findChildView(view, R.id.pickup) as LinearLayout?
                ?: return@run R.id.pickup
            ViewLookup.findChildView(view, R.id.pickupIcon) as ImageView?
                ?: return@run R.id.pickupIcon
            val priceLoader = ViewLookup.findChildView(view, R.id.priceLoader) as LinearLayout?
                ?: return@run R.id.priceLoader
            val priceParts = ViewLookup.findChildView(view, R.id.priceParts) as ListView?
                ?: return@run R.id.priceParts
            val quantityAndPrice = ViewLookup.findChildView(view, R.id.quantityAndPrice) as LinearLayout?
                ?: return@run R.id.quantityAndPrice
            val quantitySelector = ViewLookup.findChildView(view, R.id.quantitySelector) as LinearLayout?
                ?: return@run R.id.quantitySelector
            ViewLookup.findChildView(view, com.appboy.R.id.title) as TextView?
                ?: return@run com.appboy.R.id.title
            ViewLookup.findChildView(view, R.id.tvFeeWarning) as TextView?
                ?: return@run R.id.tvFeeWarning
            val tvItemName = ViewLookup.findChildView(view, R.id.tvItemName) as TextView?
                ?: return@run R.id.tvItemName
            val tvMaxQuantity = ViewLookup.findChildView(view, R.id.tvMaxQuantity) as TextView?
                ?: return@run R.id.tvMaxQuantity
            val tvPickupTime = ViewLookup.findChildView(view, R.id.tvPickupTime) as TextView?
                ?: return@run R.id.tvPickupTime
            val tvSelectQuantity = ViewLookup.findChildView(view, R.id.tvSelectQuantity) as TextView?
                ?: return@run R.id.tvSelectQuantity
            val tvSelectedQuantity = ViewLookup.findChildView(view, R.id.tvSelectedQuantity) as TextView?
                ?: return@run R.id.tvSelectedQuantity
            val tvStoreName = ViewLookup.findChildView(view, R.id.tvStoreName) as TextView?
                ?: return@run R.id.tvStoreName
            val tvTerms = ViewLookup.findChildView(view, R.id.tvTerms) as TextView?
                ?: return@run R.id.tvTerms
            ViewLookup.findChildView(view, R.id.tvTitle) as TextView?
                ?: return@run R.id.tvTitle
            // The holder is only built after every required lookup succeeded, so binding is never
            // a partly filled object.
            this.binding = BottomSheetViews(
                view,
                allergensPositive,
                buyBtn,
                googlePayBinding,
                paymentOtherBtn,
                donationOne,
                donationQuantitySelector,
                donationThree,
                donationTwo,
                ivDecreaseQuantity,
                ivIncreaseQuantity,
                llAllergens,
                llAllergensList,
                llCheckout,
                llContainer,
                llFeeWarning,
                llPaymentMethods,
                llPaymentOptions,
                oldLayout,
                optionList,
                pickup,
                priceLoader,
                priceParts,
                quantityAndPrice,
                quantitySelector,
                tvItemName,
                tvMaxQuantity,
                tvPickupTime,
                tvSelectQuantity,
                tvSelectedQuantity,
                tvStoreName,
                tvTerms
            )
            // Non-local return from the inline run block: onCreateView ends here on success, so
            // the lines after run only execute when a view was missing.
            return view
        }
        // getResourceName gives the full package:type/name form, which makes the failing id
        // readable in the crash message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * After this, callbacks that still arrive find a null binding; methods written with binding!!
     * must not be reached from them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
        this.savedStates.clear()
    }

    /**
     * Builds the whole sheet from the arguments. "item" and "return_url" must both be present,
     * otherwise the sheet dismisses itself. The order below matters: banners and steps come first,
     * then the starting step, click handlers, observers, static texts, and finally loading of
     * payment methods.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.item = this.requireArguments().getParcelable("item")
        val returnUrl = this.requireArguments().getString("return_url")
        if (item != null && returnUrl != null) {
            val viewModel = this.getViewModel()
            // The view model reads the item back from its saved state, so getItem, getStoreName
            // and isDonation depend on this write.
            viewModel.savedStateHandle.set("item", item!!)
            // isDonation reads enter_from from the same saved state; the sheet is told it in its arguments.
            viewModel.savedStateHandle.set("enter_from", requireArguments().getString("enter_from"))
            // The allergens confirm button is the way forward from step 0.
            binding!!.btnAllergensPositive.setOnClickListener(BackClickListener(this, 1))
            val view3 = this.binding!!.llAllergensList
            val context = this.requireContext()
            val string = this.getString(R.string.allergens_popup_title)
            val string2 = this.getString(R.string.allergens_popup_text)
            // The allergens banner is always added first; the last constructor argument is 0 here,
            // 1 for the pickup date banner and 2 for the packaging banners.
            view3.addView(
                InfoBannerView(
                    context,
                    R.drawable.ic_magic_bag,
                    string,
                    string2,
                    0
                )
            )

            if (this.item != null) {
                // A pickup date banner appears only when the pickup window does not start today;
                // the description gets the start date and the start time as its two format
                // arguments.
                if (!DateCache.isToday(
                        item!!.pickupInterval.intervalStart
                    )
                ) {
                    var view3 = this.binding!!.llAllergensList
                    val context2 = this.requireContext()
                    val string3 = this.getString(R.string.item_view_directions_certain_date_alert_header)
                    val objects = arrayOfNulls<Any?>(2)
                    objects[0] = DateCache.formatDate(
                        this.requireContext(),
                        item!!.pickupInterval.intervalStart
                    )
                    objects[1] = DateCache.formatTime(
                        this.requireContext(),
                        item!!.pickupInterval.intervalStart
                    )

                    val string5 = this.getString(
                        R.string.item_view_directions_certain_date_alert_description,
                        *objects
                    )

                    view3.addView(
                        InfoBannerView(
                            context2,
                            R.drawable.ic_collection_timer,
                            string3,
                            string5,
                            1
                        )
                    )
                }

                val packagingOption = this.item!!.information.packagingOption
                // At most one packaging banner is added. MUST_BRING_PACKAGING logs the packaging
                // prompt, both additional-charge options share an icon and log the fee prompt, and
                // any other value adds nothing.
                when (packagingOption) {
                    PackagingOptions.MUST_BRING_PACKAGING -> {
                        val view3 = this.binding!!.llAllergensList
                        val context3 = this.requireContext()
                        val string3 = this.getString(R.string.item_view_directions_packaging_alert_header)
                        val string6 = this.getString(R.string.item_view_directions_packaging_alert_description)
                        view3.addView(
                            InfoBannerView(
                                context3,
                                R.drawable.ic_recycler,
                                string3,
                                string6,
                                2
                            )
                        )

                        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_PACKAGING_PROMPT)
                    }
                    PackagingOptions.ADDITIONAL_CHARGES_MAY_APPLY -> {
                        val view3 = this.binding!!.llAllergensList
                        val context4 = this.requireContext()
                        val string3 = this.getString(R.string.item_view_packaging_additional_charge_alert_title)
                        val string7 = this.getString(R.string.item_view_packaging_additional_charge_alert_description)
                        view3.addView(
                            InfoBannerView(
                                context4,
                                R.drawable.ic_packaging_fee_info,
                                string3,
                                string7,
                                2
                            )
                        )

                        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_PACKAGING_FEE_PROMPT)
                    }
                    PackagingOptions.ADDITIONAL_CHARGES_MANDATED -> {
                        val view3 = this.binding!!.llAllergensList
                        val context5 = this.requireContext()
                        val string3 = this.getString(R.string.item_view_packaging_additional_mandated_charge_alert_title)
                        val string8 = this.getString(R.string.item_view_packaging_additional_mandated_charge_alert_description)
                        view3.addView(
                            InfoBannerView(
                                context5,
                                R.drawable.ic_packaging_fee_info,
                                string3,
                                string8,
                                2
                            )
                        )

                        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_PACKAGING_FEE_PROMPT)
                    }
                    else -> {
                    }
                }
            }

            // Order defines the step indices used by currentStep and goToStep.
            steps.add(binding!!.llAllergens)
            steps.add(binding!!.llCheckout)
            steps.add(binding!!.llPaymentOptions)

            // The flags are checked in this order, so should_cancel wins if more than one is set;
            // the factory methods set at most one. Each flagged start skips to step 1 by hiding
            // llAllergens (8 is View.GONE) and showing llCheckout (0 is View.VISIBLE).
            if (this.requireArguments().getBoolean("should_cancel", false)) {
                // Two posts run on the main thread after 100 ms and 500 ms; the later one carries
                // the show_dialog argument.
                Handler(Looper.getMainLooper()).postDelayed(UiTask(this, 1), 100)
                this.binding!!.llAllergens.visibility = 8
                this.binding!!.llCheckout.visibility = 0
                this.currentStep = 1
                val shouldShowDialog = this.requireArguments().getBoolean("show_dialog", false)
                Handler(Looper.getMainLooper()).postDelayed(DeferredFlagRunnable(
                    this,
                    shouldShowDialog
                ), 500)
            } else if (this.requireArguments().getBoolean("no_provider_installed", false)) {
                this.binding!!.llAllergens.visibility = 8
                this.binding!!.llCheckout.visibility = 0
                this.currentStep = 1
                Handler(Looper.getMainLooper()).postDelayed(DelayedTask2(this, 1), 100)
            } else if (this.requireArguments().getBoolean("user_aborted", false)) {
                this.binding!!.llAllergens.visibility = 8
                this.binding!!.llCheckout.visibility = 0
                this.currentStep = 1
                // currentStep is already 1 here, so goToStep(1) fades step 1 itself and applies
                // the step-1 price and button state from the view model.
                Handler(Looper.getMainLooper()).postDelayed(
                    { goToStep(1) },
                    500
                )
            } else {
                // Without a flag the sheet opens on the allergens step, and llCheckout keeps the
                // visibility it has in the layout.
                this.currentStep = 0
            }

            val buyButton = binding!!.btnBuy
            // The buy and Google Pay buttons share reserveOrder, so a change to the reserve path
            // affects both.
            ChallengeUtils.setOnClickAction(buyButton) {
                this@EmbeddedCheckoutFragment.reserveOrder()
            }

            val googlePayBinding = binding!!.btnGooglePayBlack
            val googlePayButton = googlePayBinding?.root as RelativeLayout?
            if (googlePayButton != null) {
                ChallengeUtils.setOnClickAction(googlePayButton) {
                    this@EmbeddedCheckoutFragment.reserveOrder()
                }
            }

            val paymentOtherButton = this.binding!!.btnPaymentOther
            // The other-payment button blocks itself and shows the overlay before launching
            // TryGetOrderTask with false; the logged payment types contain null for wrappers
            // without a type.
            ChallengeUtils.setOnClickAction(paymentOtherButton) {
                val fragment = this@EmbeddedCheckoutFragment
                fragment.showLoadingOverlay()
                fragment.setPaymentOtherEnabled(false)
                AnalyticsManager.trackEvent(AnalyticsEvent.ACTION_SELECT_OTHER_PAYMENT_METHOD)
                val viewModel = fragment.getViewModel()
                ErrorReporter.scopeOf(viewModel).launch(
                    block = TryGetOrderTask(
                        viewModel,
                        false
                    )
                )
                val viewModel2 = fragment.getViewModel()
                val methods = viewModel2.getPaymentMethodWrappers()
                val paymentTypes = methods.map { it.paymentMethods?.paymentType?.name }
                AnalyticsManager.trackEventWithValue(
                    AnalyticsEvent.SCREEN_PAYMENT_OPTIONS_LIST_PRESENTED,
                    "Payment_Types",
                    paymentTypes
                )
            }

            // Every observer is bound to viewLifecycleOwner, so it stops with the view and is
            // added again if the view is recreated. ResultObserver and CancelOrderObserver are
            // each created twice with a different second argument and attached to different
            // events.
            val observerA = ScreenChangeObserver(this, 1)
            val observerB = PaymentCompleteListener(this, 2)
            val observerC = ActivityLiveDataObserver(this, 2)
            val observerD = ResultObserver(this, 1)
            val observerE = CancelOrderObserver(this, 1)
            val observerF = ResultObserver(this, 0)
            val observerG = CancelOrderObserver(this, 0)
            val viewModel2 = this.getViewModel()
            val cancelChangeOrder = viewModel2.cancelChangeOrder
            cancelChangeOrder.observeEvent(viewLifecycleOwner, observerE)
            val currentStep = viewModel2.currentStep
            currentStep.observeEvent(viewLifecycleOwner, this.observer)
            val logOrderEmptyInterest = viewModel2.logOrderEmptyInterest
            logOrderEmptyInterest.observeEvent(viewLifecycleOwner, observerA)
            val paymentComplete = viewModel2.paymentComplete
            paymentComplete.observeEvent(viewLifecycleOwner, observerB)
            val logAction = viewModel2.logAction
            logAction.observeEvent(viewLifecycleOwner, observerC)
            val currentPickupTimePauseTimeout = viewModel2.currentPickupTimePauseTimeout
            currentPickupTimePauseTimeout.observeEvent(viewLifecycleOwner, observerD)
            val createOrder = viewModel2.createOrder
            createOrder.observeEvent(viewLifecycleOwner, observerF)
            val currentDoReserve = viewModel2.currentDoReserve
            currentDoReserve.observeEvent(viewLifecycleOwner, observerG)

            val storeName = viewModel2.getStoreName()
            // The store name line is removed from the layout when the name is null or empty.
            if (EventHelper.isNullOrEmpty(storeName)) {
                this.binding!!.tvStoreName.visibility = 8
            } else {
                this.binding!!.tvStoreName.text = storeName
            }

            val item = viewModel2.getItem()
            if (item != null) {
                val itemName = EventHelper.getItemDisplayName(this.context, item)
                if (EventHelper.isNullOrEmpty(itemName)) {
                    this.binding!!.tvItemName.visibility = 8
                } else {
                    this.binding!!.tvItemName.text = itemName
                }
            }

            // The pickup line is filled only when the item has a state; donations hide the whole
            // pickup block, and a missing pickup interval leaves the layout text as it is.
            val itemModiOp = viewModel2.getItem()
            val itemState = itemModiOp?.itemState
            if (itemState != null) {
                val itemModiOp2 = viewModel2.getItem()
                val pickupInterval = itemModiOp2?.pickupInterval
                if (this.getViewModel().isDonation) {
                    this.binding!!.pickup.visibility = 8
                } else if (pickupInterval != null) {
                    val tvPickupTime = this.binding!!.tvPickupTime
                    val context = this.requireContext()
                    tvPickupTime.text = DateCache.formatPickupInterval(context, pickupInterval, itemState, false)
                }
            }

            // Opening anchor tag around the terms URL; the resource string takes it and the
            // closing "</a>" as its two format arguments.
            var termsAndPrivacyUrl = StringBuilder().apply {
                append("<a href='")
                append(UserSession.instance.userSettings!!.termsUrl)
                append("'>")
            }.toString()
            var termsAndPrivacyText = this.resources.getString(R.string.checkout_view_terms_and_privacy_policy)
            termsAndPrivacyText = String.format(termsAndPrivacyText, termsAndPrivacyUrl, "</a>")
            // On API 24 and above the flags overload is used with 0, the legacy mode; older
            // versions only have the one-argument call.
            val termsAndPrivacySpanned: Spanned = if (Build.VERSION.SDK_INT >= 24) {
                Html.fromHtml(termsAndPrivacyText, 0)
            } else {
                Html.fromHtml(termsAndPrivacyText)
            }

            var spannableString = SpannableString(termsAndPrivacySpanned)
            val binding = this.binding
            binding?.tvTerms?.setLinkTextColor(ContextCompat.getColor(this.requireContext(), R.color.gray))

            // Replace the plain links with spans that open the matching in-app web view.
            var urlSpans = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
            // Each replacement keeps the original start and end, so the linked text stays the same
            // and only the click handling changes.
            for (span in urlSpans) {
                var url: String = span.url
                var spanClick = LegalLinkSpan(url)
                var spanStart: Int = spannableString.getSpanStart(span)
                var spanEnd: Int = spannableString.getSpanEnd(span)
                spannableString.removeSpan(span)
                spannableString.setSpan(spanClick, spanStart, spanEnd, 0)
            }
            // LinkMovementMethod is what lets taps on the spans reach LegalLinkSpan.onClick.
            this.binding!!.tvTerms.movementMethod = LinkMovementMethod.getInstance()
            this.binding!!.tvTerms.text = spannableString

            // The fee warning is visible only when the user settings carry a bank transaction fee.
            var formatBankTransaction = UserSession.instance.userSettings!!.bankTransactionFee?.plus("%")
            var feeWarning = this.binding!!.llFeeWarning
            ChallengeUtils.setVisible(feeWarning, formatBankTransaction != null)

            // The buy button stays disabled until payment methods are ready; setupPaymentMethods
            // and goToStep(1) with loaded methods enable it again.
            this.setBuyButtonEnabled(false)

            // Both quantity arrows are disabled until methods are ready. Methods already loaded
            // and non-empty are reused without a network call; otherwise the overlay is shown and
            // TryFetchPaymentMethodsTask runs in the view model's scope.
            if (viewModel2.shouldLoadPaymentMethods) {
                this.setVoucherButtonEnabled(false)
                this.setPrimaryButtonEnabled(false)
                if (this.getViewModel().paymentMethodsLoaded && this.getViewModel().getPaymentMethods()
                        .isNotEmpty()
                ) {
                    this.loadingDialog?.dismissLoading()
                    this.setupPaymentMethods()
                } else {
                    this.showLoadingOverlay()
                    val viewModel = this.getViewModel()
                    ErrorReporter.scopeOf(viewModel).launch(
                        block = TryFetchPaymentMethodsTask(viewModel)
                    )
                }
            }

            // A donation skips the allergens step and replaces the quantity stepper with three
            // toggles, the first checked by default; the price block shows the loader until
            // payment methods are loaded, and the terms text is hidden.
            if (viewModel2.isDonation) {
                this.currentStep = 1
                this.binding!!.llAllergens.visibility = 8
                this.binding!!.llCheckout.visibility = 0
                if (viewModel2.paymentMethodsLoaded) {
                    this.binding!!.quantityAndPrice.visibility = 0
                    this.binding!!.priceLoader.visibility = 8
                } else {
                    this.binding!!.quantityAndPrice.visibility = 8
                    this.binding!!.priceLoader.visibility = 0
                }

                AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_CHECKOUT)
                this.binding!!.donationOne.isChecked = true
                this.binding!!.donationTwo.isChecked = false
                this.binding!!.donationThree.isChecked = false
                this.binding!!.donationOne.setOnClickListener(DonationClickListener(this, 1))
                this.binding!!.donationTwo.setOnClickListener(ClickListener(this, 0))
                this.binding!!.donationThree.setOnClickListener(ClickHandler(this, 0))
                this.binding!!.tvTerms.visibility = 8
                this.binding!!.tvSelectQuantity.text =
                    resources.getString(R.string.checkout_view_label_donation_amount)
                this.binding!!.donationQuantitySelector.visibility = 0
                this.binding!!.quantitySelector.visibility = 8
            }
            // Both purchase-started events go out on every successful creation of the view,
            // whatever step the sheet starts on.
            AnalyticsManager.trackEventWithProperties(
                AnalyticsEvent.CORE_PURCHASE_STARTED,
                hashMapOf<String, Boolean>(
                    "Is_Donation" to this.getViewModel().isDonation
                )
            )
            AnalyticsManager.trackEventWithProperties(
                AnalyticsEvent.BRAZE_CORE_PURCHASE_STARTED,
                hashMapOf<String, String?>(
                    "Store_Name" to this.getViewModel().getStoreName()
                )
            )
        } else {
            this.dismiss()
        }
    }

    /**
     * Does nothing while there is no view binding.
     */
    fun setBuyButtonEnabled(isEnabled: Boolean) {
        binding?.let {
            it.btnBuy.let { button ->
                button.isClickable = isEnabled
                button.isEnabled = isEnabled
            }
        }
    }

    /**
     * Blocks both payment buttons and shows the overlay, logs the reserve action, then launches
     * TryGetOrderTask. It requires at least one payment method, since it reads the first entry,
     * which setupPaymentMethods treats as the default candidate.
     */
    fun reserveOrder() {
        setBuyButtonEnabled(false)
        setPaymentOtherEnabled(false)
        showLoadingOverlay()

        // True when the first method's provider is exactly "VOUCHER" or its provider type is
        // exactly "adyenSavedPaymentMethod"; the comparison is case-sensitive, so "voucher" gives
        // false.
        val isNormalPayment = getViewModel().getPaymentMethods()[0].paymentProvider.equals(
            "VOUCHER",
            ignoreCase = false
        ) || getViewModel().getPaymentMethods()[0].providerType.equals(
            "adyenSavedPaymentMethod",
            ignoreCase = false
        )
        val isSavedPaymentMethod = getViewModel().getPaymentMethods()[0].providerType.equals(
            "adyenSavedPaymentMethod",
            ignoreCase = false
        )
        // Method and provider are reported only for saved methods and are null otherwise.
        val paymentMethod =
            if (isSavedPaymentMethod) getViewModel().getPaymentMethods()[0].paymentType?.name else null
        val paymentProvider =
            if (isSavedPaymentMethod) getViewModel().getPaymentMethods()[0].paymentProvider else null
        val eventProperties = hashMapOf<String, Any?>(
            "Is_Saved_Payment_Method " to isNormalPayment,
            "Payment_Method" to paymentMethod,
            "Payment_Provider" to paymentProvider,
            "Is_Default_Payment_Method" to (getViewModel().defaultPaymentMethod != null)
        )
        AnalyticsManager.trackEventWithProperties(
            AnalyticsEvent.ACTION_CHECKOUT_RESERVE,
            eventProperties
        )
        // Non-null only when setupPaymentMethods chose the first method as default, that is an
        // active saved card or a voucher.
        val isDefaultPaymentMethod = getViewModel().defaultPaymentMethod != null
        val viewModel = getViewModel()
        ErrorReporter.scopeOf(viewModel).launch(
            block = TryGetOrderTask(
                viewModel,
                isDefaultPaymentMethod
            )
        )
    }

    /**
     * Puts the default payment label on the buy button and makes it visible.
     */
    fun showMessage(message: String?) {
        binding?.btnBuy?.visibility = 0
        binding?.btnBuy?.text = message
    }

    /**
     * Shown only while the fragment is added, because requireActivity and requireView throw when
     * it is not.
     */
    fun showOrderCanceledPopup() {
        if (isAdded) {
            val builder = ConfirmPopupBuilder(requireActivity())
            builder.setTitle2(R.string.order_has_been_canceled_popup_title)
            builder.setMessage(R.string.order_has_been_canceled_popup_description)
            builder.setPositiveText(R.string.order_has_been_canceled_popup_btn)
            builder.cancelable = true
            builder.anchorView = requireView()
            builder.show()
        }
    }

    /**
     * Same guard as above; the popup has only a title and an OK button.
     */
    fun showSimplePopup(titleRes: Int) {
        if (isAdded) {
            val builder = ConfirmPopupBuilder(requireActivity())
            builder.setTitle2(titleRes)
            builder.setPositiveText(android.R.string.ok)
            builder.cancelable = true
            builder.anchorView = requireView()
            builder.show()
        }
    }

    /**
     * Shows the error dialog as a child of this sheet and returns the flow to the checkout step.
     */
    fun showErrorView(dialog: ErrorViewDialog.ErrorDialogArgsBuilder) {
        val errorDialog = ErrorViewDialog()
        errorDialog.arguments = dialog.args
        errorDialog.show(
            childFragmentManager,
            "error_view"
        )
        goToStep(1)
    }

    /**
     * Returns without showing anything when the fragment has no context or its activity is
     * finishing. findActivity resolves the hosting Activity from the possibly wrapped fragment
     * context.
     */
    fun showLoadingOverlay() {
        val context = this.context ?: return

        if ((FragmentComponentManager.findActivity(context) as Activity).isFinishing) {
            return
        }

        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingPopup(context)
        }

        loadingDialog!!.showDimmedOver(requireView())
    }

    /**
     * Toggles the payment methods block and logs each child's size at debug level; sizes read as 0
     * before the first layout pass.
     */
    fun setPriceListVisible(visible: Boolean) {
        if (binding != null) {
            binding!!.llPaymentMethods.visibility = if (visible) 0 else 8
            (0 until binding!!.llPaymentMethods.childCount).forEach {
                val height = (binding!!.llPaymentMethods.getChildAt(it).height)
                val width = (binding!!.llPaymentMethods.getChildAt(it).width)
                Logger.debug("For nr $it, height is $height and the width is $width")

            }
        }
    }

    /**
     * Shows or hides the button for choosing another payment method.
     */
    fun setOtherPaymentsVisible(visible: Boolean) {
        if (binding != null) {
            binding!!.btnPaymentOther.visibility = if (visible) 0 else 8
        }
    }

    /**
     * Both stepNr and currentStep must be 0, 1 or 2, or the list access throws. Step 1 shows the
     * price and enables the buttons only when methods are loaded, and shows the loader otherwise;
     * step 2 hides the loader and enables the options list; step 0 only runs the transition.
     */
    fun goToStep(stepNr: Int) {
        val nextStep = steps[stepNr]
        val currentStep = steps[this.currentStep]

        when (stepNr) {
            1 -> {
                if (getViewModel().paymentMethodsLoaded) {
                    binding!!.quantityAndPrice.visibility = 0
                    binding!!.priceLoader.visibility = 8
                    setBuyButtonEnabled(true)
                    setPaymentOtherEnabled(true)
                } else {
                    binding!!.quantityAndPrice.visibility = 8
                    binding!!.priceLoader.visibility = 0
                }
            }
            2 -> {
                binding!!.priceLoader.visibility = 8
                binding!!.optionList.isEnabled = true
            }
        }

        // The sheet is set to half-expanded and any loading overlay is dismissed before the fade
        // starts, whatever the target step.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        loadingDialog?.dismissLoading()
        // The current step fades out; the transition to the next step runs when the animation ends.
        val callbacks = AnimatorCallbacks()
        callbacks.endCallback = StepTransitionAction(
            currentStep,
            nextStep,
            this,
            stepNr
        )
        currentStep.animate().setDuration(200).alpha(0F)
            .setListener(callbacks).start()
    }

    /**
     * Clamps the request to between 1 and the available quantity, shows the matching price, stores
     * it, then updates the arrows. With 5 available, 7 becomes 5 and 0 becomes 1; with 0
     * available, min gives 0 and max lifts it to 1. The price is shown before selectedQuantity is
     * stored, and showPriceBreakdown writes the quantity text.
     */
    fun applyQuantity(selectedQuantity: Int) {
        val quantity = Math.max(Math.min(selectedQuantity, getViewModel().getAvailableQuantity()), 1)
        showPriceBreakdown(getViewModel().getPriceCalculation(quantity))
        getViewModel().selectedQuantity = quantity

        // The increase arrow works only while the quantity is below what is available; at 3 of 3
        // it turns gray.
        setPrimaryButtonEnabled(quantity < getViewModel().getAvailableQuantity())

        // At the quantity limit, the increase arrow is also tinted gray.
        if (quantity == getViewModel().getQuantityLimit() && this.binding != null) {
            ViewTintHelper.setTint(
                binding!!.ivIncreaseQuantity,
                ContextCompat.getColor(
                    requireContext(),
                    R.color.light_gray
                )
            )
        }
        // The decrease arrow works only above 1; the max-quantity hint becomes invisible (4 is
        // View.INVISIBLE) but keeps its space.
        setVoucherButtonEnabled(quantity > 1)
        binding?.tvMaxQuantity?.visibility = 4
    }

    /**
     * Stores the choice, clears the view model's order and returns to the checkout step.
     */
    fun setVoucherSelected(voucherSelected: Boolean) {
        this.voucherSelected = voucherSelected
        getViewModel().clearOrder()
        goToStep(1)
    }

    /**
     * Controls the decrease-quantity arrow: clickability plus a dark green or light gray tint.
     */
    fun setVoucherButtonEnabled(isEnabled: Boolean) {
        if (binding != null) {
            binding!!.ivDecreaseQuantity.isClickable = isEnabled
            ViewTintHelper.setTint(
                binding!!.ivDecreaseQuantity,
                ContextCompat.getColor(
                    requireContext(),
                    if (isEnabled) R.color.brand_green_dark else R.color.light_gray
                )
            )
        }
    }

    /**
     * Controls the increase-quantity arrow the same way; it uses binding!! and so needs a live
     * view.
     */
    fun setPrimaryButtonEnabled(isEnabled: Boolean) {
        binding!!.ivIncreaseQuantity.isClickable = isEnabled
        ViewTintHelper.setTint(
            binding!!.ivIncreaseQuantity,
            ContextCompat.getColor(
                requireContext(),
                if (isEnabled) R.color.brand_green_dark else R.color.light_gray
            )
        )
    }

    /**
     * Uses binding!!, so it must only be called while the view exists.
     */
    fun setPaymentOtherEnabled(isEnabled: Boolean) {
        binding!!.btnPaymentOther.isClickable = isEnabled
        binding!!.btnPaymentOther.isEnabled = isEnabled
    }

    /**
     * The price including taxes for the quantity stored in the view model; null when the view
     * model returns no calculation.
     */
    val totalPrice: Price?
        get() {
            val priceCalculation = getViewModel().getPriceCalculation(getViewModel().selectedQuantity)
            return priceCalculation?.priceIncludingTaxes
        }

    /**
     * For donations the toggles map to 1, 2 or 3, with 3 returned whenever neither of the first
     * two is checked. Otherwise the displayed quantity is parsed, which throws
     * NumberFormatException if the text is not an integer; showPriceBreakdown keeps that text
     * numeric.
     */
    val quantity: Int
        get() {
            if (getViewModel().isDonation) {
                return if (binding!!.donationOne.isChecked) 1 else if (binding!!.donationTwo.isChecked) 2 else 3
            } else {
                val quantity =
                    Integer.parseInt(binding!!.tvSelectedQuantity.text.toString())

                return quantity
            }
        }

    /**
     * Hands payment off to CheckoutFragment. Without an item id it drops the loading overlay,
     * resets the voucher choice, returns to step 1 and shows a short toast. Otherwise this sheet
     * is dismissed, allowing state loss, and the new fragment is shown on the activity's fragment
     * manager with the order and payment arguments.
     */
    fun openPaymentFragment(selectedPaymentMethod: PaymentMethods) {
        val itemId = item?.information?.itemId
        if (itemId == null) {
            loadingDialog?.dismissLoading()
            setVoucherSelected(false)
            goToStep(1)
            Toast.makeText(
                requireContext(),
                getString(R.string.generic_err_undefined_error),
                0
            ).show()
            return
        }
        val isDonation = getViewModel().isDonation
        // return_url was required in onViewCreated, so it is present by the time this runs.
        val returnUrl = requireArguments().getString("return_url")!!

        val paymentMethodsFragment = CheckoutFragment()
        val bundle = Bundle().apply {
            putParcelable("selectedPaymentMethod", selectedPaymentMethod)
            putBoolean("isDonation", isDonation)
            putString("returnUrl", returnUrl)
            putLong("orderCreatedAt", orderCreatedAt)
            putString("itemId", item!!.information.itemId!!)
            putString("brainTreeToken", getViewModel().brainTreeToken)
        }
        paymentMethodsFragment.arguments = bundle

        dismissAllowingStateLoss()
        paymentMethodsFragment.show(
            (requireActivity() as AppCompatActivity).supportFragmentManager,
            "EmbeddedPaymentFragment"
        )
    }

    /**
     * Runs once methods are loaded. It shows the price for quantity 1, chooses the buy button
     * label from the first payment method, checks Google Pay availability when there is no
     * default, and installs the options adapter. It requires a non-empty method list, since the
     * first entry is read directly.
     */
    fun setupPaymentMethods() {
        showPriceBreakdown(getViewModel().getPriceCalculation(1))

        // The options list is shown only when there is more than one method; the default branches
        // below hide it again.
        setPriceListVisible(getViewModel().getPaymentMethods().size > 1)

        // When sold out, the error dialog is shown and the flow returns to step 1 without applying
        // a quantity; otherwise quantity 1 is applied.
        if (getViewModel().getAvailableQuantity() == 0) {
            val extras = Bundle().apply {
                putInt("title", R.string.reservation_error_title_sold_out)
                putInt("message", R.string.reservation_error_description_sold_out)
            }

            val errorDialog = ErrorViewDialog().apply { arguments = extras }
            errorDialog.show(childFragmentManager, "error_view")
            goToStep(1)
        } else {
            applyQuantity(1)
        }

        // Each donation toggle shows the same amount text whether checked or not. For donations
        // applyQuantity(1) runs again here after the labels are set.
        if (getViewModel().isDonation) {
            var btn1 = getViewModel().getDonationAmountText(1)
            var btn2 = getViewModel().getDonationAmountText(2)
            var btn3 = getViewModel().getDonationAmountText(3)

            binding?.apply {
                donationOne.apply {
                    text = btn1
                    textOn = btn1
                    textOff = btn1
                    visibility = View.VISIBLE
                }
                donationTwo.apply {
                    text = btn2
                    textOn = btn2
                    textOff = btn2
                    visibility = View.VISIBLE
                }
                donationThree.apply {
                    text = btn3
                    textOn = btn3
                    textOff = btn3
                    visibility = View.VISIBLE
                }
            }
            applyQuantity(1)

            setBuyButtonEnabled(true)
        } else {
            binding?.oldLayout?.visibility = View.VISIBLE
            binding?.ivDecreaseQuantity?.setOnClickListener(OnClickDispatcher(this, 1))

            binding?.ivIncreaseQuantity?.setOnClickListener(OnboardingButtonClickListener(this, 2))

            setBuyButtonEnabled(true)
        }

        // The card format string takes one argument: the card's display value or the voucher text.
        val defaultMessageFormat =
            if (getViewModel().isDonation) (R.string.checkout_view_donate_button_with_card_nr) else (R.string.checkout_view_buy_button_pay_with_card_nr)
        val defaultButtonText =
            if (getViewModel().isDonation) (R.string.checkout_view_donate_button) else R.string.checkout_view_buy_button

        getViewModel().apply {
            // An active saved card becomes the default: the other-payments button is shown, the
            // options list is hidden and the buy button reads the card label.
            if (getPaymentMethods()[0].providerType.equals(
                    "adyenSavedPaymentMethod",
                    ignoreCase = false
                ) && getPaymentMethods()[0].cardStatus == CardStatus.ACTIVE
            ) {
                setOtherPaymentsVisible(true)
                setPriceListVisible(false)
                defaultPaymentMethod = getPaymentMethods()[0]
                val defaultPaymentMessage = String.format(
                    getString(defaultMessageFormat),
                    getPaymentMethods()[0].displayValue
                )
                showMessage(defaultPaymentMessage)
            } else if (getPaymentMethods()[0].paymentProvider.equals(
                    "VOUCHER",
                    ignoreCase = false
                ) && getPaymentMethods()[0].paymentType != PaymentType.FAKE_DOOR
            ) {
                setOtherPaymentsVisible(true)
                setPriceListVisible(false)
                defaultPaymentMethod = getPaymentMethods()[0]
                val vouchers = getPaymentMethods()[0].recurringInfo!!
                    .getDisplayValue(getPaymentMethods()[0].paymentType!!)!!
                val defaultPaymentMessage = String.format(
                    getString(defaultMessageFormat),
                    vouchers
                )
                showMessage(defaultPaymentMessage)
            } else {
                // With no default, the button state is decided by the consumer, which gets false
                // when Google Pay cannot be offered.
                val handleAvailability =
                    ViewStateConsumer(this@EmbeddedCheckoutFragment, getString(defaultButtonText), 0)

                val googlePayPaymentMethods =
                    getPaymentMethods().firstOrNull { it.paymentType == PaymentType.GOOGLEPAY }

                // Only the first GOOGLEPAY wrapper is used; its payload must parse as JSON into
                // the payment library's PaymentMethod, and any parse error gives null.
                val googlePayMethod =
                    googlePayPaymentMethods?.adyenPayload?.let {
                        try {
                            PaymentMethod.SERIALIZER.deserialize(
                                JSONObject(
                                    it
                                )
                            )
                        } catch (e: Exception) {
                            null
                        }
                    }

                // The check needs a parsed method and API level 23 or higher. The amount is in
                // minor units: a total of 4.99 in EUR gives currency "EUR" and value 499.
                if (googlePayMethod != null && Build.VERSION.SDK_INT > 22) {
                    val amount = Amount()
                    amount.currency = totalPrice?.currency ?: ""
                    amount.value = totalPrice?.minorUnits ?: 0

                    // A missing currency or a zero amount shows an error toast and reports Google
                    // Pay as unavailable instead of building a configuration.
                    if (amount.currency != "" && amount.value != 0) {
                        val googlePayConfiguration = GooglePayConfigBuilder(
                            requireActivity(),
                            this@EmbeddedCheckoutFragment
                        ).build(amount, true)
                        // The availability check is asynchronous; its callback receives the Google
                        // Pay wrapper and the consumer that sets the button state.
                        GooglePayComponent.PROVIDER.isAvailable(
                            requireActivity().application,
                            googlePayMethod,
                            googlePayConfiguration,
                            GooglePayAvailabilityCallback(
                                this@EmbeddedCheckoutFragment,
                                googlePayPaymentMethods,
                                handleAvailability
                            )
                        )
                    } else {
                        Toast.makeText(
                            requireContext(),
                            R.string.generic_err_undefined_error,
                            Toast.LENGTH_SHORT
                        ).show()
                        handleAvailability.accept(false)
                    }
                } else {
                    handleAvailability.accept(false)
                }
            }
        }

        // The adapter receives the wrapper list and two callbacks, one for a selection and one for
        // analytics; afterwards the view model is told the current step.
        val optionsList = getViewModel().getPaymentMethodWrappers()
        val adapter = PaymentOptionsAdapter(
            requireActivity(),
            optionsList,
            PaymentMethodSelectedLambda(this),
            PaymentMethodAnalyticsLambda(this)
        )

        paymentMethodsAdapter = adapter
        binding?.optionList?.adapter = adapter
        getViewModel().updateStep(this.currentStep)
    }

    // Donation options 1 to 3 are used as the quantity.
    fun selectDonationAmount(option: Int) {
        binding!!.donationOne.isChecked = option == 1
        binding!!.donationTwo.isChecked = option == 2
        binding!!.donationThree.isChecked = option == 3
        applyQuantity(option)
    }

    /**
     * Does nothing without a calculation or an item. showSalesTaxes must be non-null. The subtotal
     * and one line per described tax appear only when taxes are shown and the list is not empty,
     * for example Subtotal, one tax line, then Total; taxes without a description are skipped and
     * the total is always the last row.
     */
    fun showPriceBreakdown(calculation: PriceCalculation?) {
        if (calculation == null || item == null) return
        binding!!.priceLoader.visibility = 8
        binding!!.quantityAndPrice.visibility = 0
        val lines = mutableListOf<PriceLine>()
        val item = getViewModel().getItem()
        val showSalesTaxes = item?.information?.showSalesTaxes
        if (showSalesTaxes!! && ChallengeUtils.isNotEmpty(calculation.salesTaxes)) {
            val subtotalLabel = resources.getString(R.string.checkout_view_label_subtotal_amount)
            val subtotalAmount = AppSettings2.formatPrice(calculation.priceExcludingTaxes, 1)
            lines.add(PriceLine(subtotalLabel, subtotalAmount, false))
            for (tax in calculation.salesTaxes ?: emptyList()) {
                if (tax.taxDescription != null) {
                    lines.add(PriceLine(tax.taxDescription!!, AppSettings2.formatPrice(tax.taxAmount, 1), false))
                }
            }
        }
        val totalLabel = resources.getString(R.string.checkout_view_label_total_amount)
        val totalAmount = AppSettings2.formatPrice(calculation.priceIncludingTaxes, 1)
        lines.add(PriceLine(totalLabel, totalAmount, true))
        binding!!.priceParts.adapter = PriceBreakdownAdapter(requireContext(), lines)
        // Donations keep their toggles, so only the regular quantity text is updated from the
        // calculation.
        if (!getViewModel().isDonation) {
            binding!!.tvSelectedQuantity.text = calculation.quantity.toString()
        }
    }

    /**
     * Opens the in-app web view for the privacy or the terms URL, comparing with the current user
     * settings; any other URL does nothing, and without a network connection a short toast is
     * shown instead.
     */
    inner class LegalLinkSpan(url: String) : URLSpan(url) {
        override fun onClick(widget: View) {
            if (EventHelper.isNetworkConnected(requireContext())) {
                val url: String = this.url
                when (url) {
                    UserSession.instance.userSettings!!.privacyUrl -> ItemActionHelper.openWebView(
                        requireActivity(),
                        "privacy",
                        url,
                        R.string.webview_privacy_title
                    )

                    UserSession.instance.userSettings!!.termsUrl -> ItemActionHelper.openWebView(
                        requireActivity(),
                        "termsAndConditions",
                        url,
                        R.string.webview_terms_and_condition_title
                    )
                }
            } else {
                Toast.makeText(
                    context,
                    requireContext().getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
                    0
                ).show()
            }
        }
    }

    /**
     * Reuses the recycled row when one is passed in and styles both texts with the total or the
     * regular style.
     */
    inner class PriceBreakdownAdapter(context: Context, val items: List<PriceLine>) : ArrayAdapter<PriceLine>(context, 0, items) {
        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            var holder = view
            if (holder == null) {
                holder = LayoutInflater.from(context).inflate(R.layout.checkout_price_part_view, parent, false)
            }
            val item = this.items[position]
            val textStyle = if (item.isTotal) R.style.body_medium_black else R.style.body_small_medium_gray
            val tvLabel = holder!!.findViewById<TextView>(R.id.tvLabel)
            TextViewCompat.setTextAppearance(tvLabel, textStyle)
            tvLabel.text = item.label
            val tvAmount = holder.findViewById<TextView>(R.id.tvAmount)
            TextViewCompat.setTextAppearance(tvAmount, textStyle)
            tvAmount.text = item.amount
            return holder
        }
    }

    /**
     * Every call returns the same lazily created, activity-scoped instance.
     */
    fun getViewModel(): EmbeddedCheckoutViewModel {
        return this.viewModelLazy.value
    }

    /** The same view model as getViewModel(), as a property. */
    val viewModel: EmbeddedCheckoutViewModel
        /**
         * The JVM name avoids a clash with the getViewModel() function above, which has the same
         * signature.
         */
        @JvmName("viewModel") get() = viewModelLazy.value

    /** A donation toggle (option 1 to 3) was tapped. */
    fun selectDonationOption(donationType: Int) = selectDonationAmount(donationType)

    /** The type the Java helpers hold the companion as (EmbeddedCheckoutFragment.Factory). */
    open class Factory

    /**
     * Every factory sets isCancelable to false and passes the item, enter_from and return_url; the
     * extra flags decide the starting step in onViewCreated.
     */
    companion object : Factory() {

        /** Deletes a saved card chosen in the payment methods list (see [deleteCard]). */
        suspend fun deleteCardContinuation(methods: com.app.tgtg.model.remote.payment.PaymentMethods, model: com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel, position: Int) =
            model.deleteCard(methods, position)

        /** The sheet opened from an item; the enter_from value may be missing. */
        fun newInstance(
            item: Item,
            enterFrom: String?,
            returnUrl: String
        ): EmbeddedCheckoutFragment = newDefaultInstance(item, enterFrom ?: "", returnUrl)

        /**
         * Starts on the checkout step through the should_cancel branch; showDialog is passed on as
         * show_dialog.
         */
        fun newCancelInstance(
            item: Item,
            enterFrom: String,
            returnUrl: String,
            showDialog: Boolean
        ): EmbeddedCheckoutFragment {
            val fragment = EmbeddedCheckoutFragment().apply {
                isCancelable = false
                arguments = Bundle().apply {
                    putParcelable("item", item)
                    putString("enter_from", enterFrom)
                    putString("return_url", returnUrl)
                    putBoolean("should_cancel", true)
                    putBoolean("show_dialog", showDialog)
                }
            }

            return fragment
        }

        /**
         * No flags, so the sheet starts on the allergens step.
         */
        fun newDefaultInstance(
            item: Item,
            enterFrom: String,
            returnUrl: String
        ): EmbeddedCheckoutFragment {
            val fragment = EmbeddedCheckoutFragment().apply {
                isCancelable = false
                arguments = Bundle().apply {
                    putParcelable("item", item)
                    putString("enter_from", enterFrom)
                    putString("return_url", returnUrl)
                }
            }

            return fragment
        }

        /**
         * Starts on the checkout step through the no_provider_installed branch.
         */
        fun newNoProviderInstance(
            item: Item,
            enterFrom: String,
            returnUrl: String
        ): EmbeddedCheckoutFragment {
            val fragment = EmbeddedCheckoutFragment().apply {
                isCancelable = false
                arguments = Bundle().apply {
                    putParcelable("item", item)
                    putString("enter_from", enterFrom)
                    putString("return_url", returnUrl)
                    putBoolean("no_provider_installed", true)
                }
            }

            return fragment
        }

        /**
         * Starts on the checkout step and runs goToStep(1) after 500 ms.
         */
        fun newUserAbortedInstance(
            item: Item,
            enterFrom: String,
            returnUrl: String
        ): EmbeddedCheckoutFragment {
            val fragment = EmbeddedCheckoutFragment().apply {
                isCancelable = false
                arguments = Bundle().apply {
                    putParcelable("item", item)
                    putString("enter_from", enterFrom)
                    putString("return_url", returnUrl)
                    putBoolean("user_aborted", true)
                }
            }

            return fragment
        }
    }
}
