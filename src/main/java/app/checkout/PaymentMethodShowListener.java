/*
 * When the checkout dialog is shown, maps the fragment's selected payment method to a payment
 * state object and posts it to the view model's payment state LiveData. A "paidHasBeenCalled" flag
 * in the SavedStateHandle stops this from running again, and a "resumePaymentFlow" argument skips
 * it entirely. The mapping branches first on payment provider, then on provider type and payment
 * type, with PaymentViewModel.stateBranch turning a payment type into a case number. Combinations
 * that match no branch post nothing but still set the flag.
 */
package app.checkout;

import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod;
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import com.app.tgtg.model.remote.payment.PaymentType;

import errors.ErrorReporter;
import kotlin.jvm.internal.Intrinsics;
import payment.PaymentStateAdyenBcmCard;
import payment.PaymentStateAdyenBiometrics;
import payment.BraintreeCreditCard;
import payment.BraintreePayPal;
import payment.StoredCreditCard;
import payment.PaymentStateAdyenCreditCard;
import payment.PaymentStateVoucherFakeDoor;
import payment.GooglePay;
import payment.Ideal;
import payment.AdyenVipps;
import payment.PaymentState;
import payment.Sofort;
import payment.MBWay;
import payment.PaymentStateAdyenBcmMobile;
import payment.AdyenTwint;
import payment.PaymentStateAdyenBlik;
import payment.AdyenSwish;
import payment.PayPal;
import payment.AdyenStoredBcmCard;
import payment.AdyenStoredCreditCard;
import payment.Voucher;
import app.settings.AppSettings2;

public final class PaymentMethodShowListener implements DialogInterface.OnShowListener {
    public final CheckoutFragment fragment;

    public PaymentMethodShowListener(CheckoutFragment paymentMethodsFragment) {
        this.fragment = paymentMethodsFragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialog) {
        CheckoutFragment this$0 = this.fragment;
        CheckoutFragment.Companion companion = CheckoutFragment.companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Read from the SavedStateHandle, so the flag outlives dialog re-shows and process
        // recreation; a missing value counts as false.
        Boolean invoke = (Boolean) this$0.getViewModel().savedStateHandle.get("paidHasBeenCalled");
        // Runs only when payment hasn't been started yet and the fragment wasn't opened to resume
        // a payment flow; for example, a second onShow after the flag is set does nothing.
        if ((invoke == null ? true : !invoke.booleanValue()) && !this$0.requireArguments().getBoolean("resumePaymentFlow", false)) {
            // The loading view is shown even if no branch below posts a state.
            this$0.showLoading();
            PaymentViewModel s = this$0.getViewModel();
            PaymentMethods paymentMethod = this$0.selectedPaymentMethod;
            // selectedPaymentMethod must be set before the dialog shows; a null value fails here.
            Intrinsics.checkNotNull(paymentMethod);
            // The chosen method is stored on the view model before any state is posted.
            s.currentPaymentMethods = paymentMethod;
            String paymentProvider = paymentMethod.getPaymentProvider();
            // A null provider posts no state, but the flag below is still set.
            if (paymentProvider != null) {
                // The hashCode picks a candidate branch and equals confirms it, so an unrelated
                // string with a colliding hash still posts nothing.
                int hashCode = paymentProvider.hashCode();
                // Fallback when the payment type is null; no case below matches -1, so nothing is
                // posted.
                int i = -1;
                if (hashCode != 62142399) {
                    if (hashCode != 1358174862) {
                        if (hashCode == 1866359668 && paymentProvider.equals("BRAINTREE")) {
                            // Saved Braintree methods post a StoredCreditCard only when
                            // stateBranch gives 1; every other type posts nothing.
                            if (Intrinsics.areEqual(paymentMethod.getProviderType(), "braintreeSavedPaymentMethod")) {
                                PaymentType paymentType = paymentMethod.getPaymentType();
                                if ((paymentType != null
                                        ? PaymentViewModel.stateBranch(paymentType) : i) == 1) {
                                    s.getPaymentState().setValue(new StoredCreditCard(paymentMethod));
                                }
                            } else {
                                PaymentType paymentType = paymentMethod.getPaymentType();
                                if (paymentType != null) {
                                    i = PaymentViewModel.stateBranch(paymentType);
                                }
                                // For new Braintree methods, 1 posts BraintreeCreditCard, 6 posts
                                // BraintreePayPal and any other value posts nothing.
                                if (i != 1) {
                                    if (i == 6) {
                                        s.getPaymentState().setValue(new BraintreePayPal(paymentMethod));
                                    }
                                } else {
                                    s.getPaymentState().setValue(new BraintreeCreditCard(paymentMethod));
                                }
                            }
                        }
                    } else if (paymentProvider.equals("VOUCHER")) {
                        // FAKE_DOOR gets its own voucher state; any other type, or null, becomes a
                        // plain Voucher.
                        if (paymentMethod.getPaymentType() == PaymentType.FAKE_DOOR) {
                            s.getPaymentState().setValue(new PaymentStateVoucherFakeDoor(paymentMethod));
                        } else {
                            s.getPaymentState().setValue(new Voucher(paymentMethod));
                        }
                    }
                } else if (paymentProvider.equals("ADYEN")) {
                    // Saved Adyen methods handle only CREDITCARD and BCMCCARD; any other type
                    // posts nothing.
                    if (Intrinsics.areEqual(paymentMethod.getProviderType(), "adyenSavedPaymentMethod")) {
                        if (paymentMethod.getPaymentType() == PaymentType.CREDITCARD) {
                            // A saved card whose identifier is in the locally stored card
                            // identifiers gets the biometric state; a null or unknown identifier
                            // gets the stored-card state.
                            if (paymentMethod.getCardIdentifier() != null
                                    && AppSettings2.INSTANCE.getStoredCardIdentifiers().contains(paymentMethod.getCardIdentifier())) {
                                s.getPaymentState().setValue(new PaymentStateAdyenBiometrics(paymentMethod));
                            } else {
                                MutableLiveData<PaymentState> u = s.getPaymentState();
                                // Converted to the Adyen StoredPaymentMethod type before wrapping.
                                StoredPaymentMethod payment = ErrorReporter.toStoredPaymentMethod(paymentMethod);
                                u.setValue(new AdyenStoredCreditCard(payment));
                            }
                        } else if (paymentMethod.getPaymentType() == PaymentType.BCMCCARD) {
                            s.getPaymentState().setValue(new AdyenStoredBcmCard(paymentMethod));
                        }
                    } else if (Intrinsics.areEqual(paymentMethod.getProviderType(), "adyenPaymentMethod")) {
                        // For new Adyen methods, stateBranch selects one of twelve states: cases
                        // 1-4, 10 and 12 wrap a converted PaymentMethod, while 5-9 and 11 wrap the
                        // raw adyenPayload string.
                        PaymentType paymentType2 = paymentMethod.getPaymentType();
                        switch (paymentType2 != null ? PaymentViewModel.stateBranch(paymentType2) : i) {
                            case 1: {
                                MutableLiveData<PaymentState> u3 = s.getPaymentState();
                                PaymentMethod b = ErrorReporter.toPaymentMethod(paymentMethod);
                                u3.setValue(new PaymentStateAdyenCreditCard(b));
                                break;
                            }
                            case 2: {
                                MutableLiveData<PaymentState> u4 = s.getPaymentState();
                                PaymentMethod b2 = ErrorReporter.toPaymentMethod(paymentMethod);
                                u4.setValue(new GooglePay(b2));
                                break;
                            }
                            case 3: {
                                MutableLiveData<PaymentState> u5 = s.getPaymentState();
                                PaymentMethod b3 = ErrorReporter.toPaymentMethod(paymentMethod);
                                u5.setValue(new PaymentStateAdyenBcmCard(b3));
                                break;
                            }
                            case 4: {
                                MutableLiveData<PaymentState> u6 = s.getPaymentState();
                                PaymentMethod b4 = ErrorReporter.toPaymentMethod(paymentMethod);
                                u6.setValue(new Ideal(b4));
                                break;
                            }
                            case 5: {
                                MutableLiveData<PaymentState> u7 = s.getPaymentState();
                                String adyenPayload = paymentMethod.getAdyenPayload();
                                // The payload-based cases require adyenPayload; a null value
                                // throws here before any state is set.
                                Intrinsics.checkNotNull(adyenPayload);
                                u7.setValue(new PaymentStateAdyenBcmMobile(adyenPayload));
                                break;
                            }
                            case 6: {
                                MutableLiveData<PaymentState> u8 = s.getPaymentState();
                                String adyenPayload2 = paymentMethod.getAdyenPayload();
                                Intrinsics.checkNotNull(adyenPayload2);
                                u8.setValue(new PayPal(adyenPayload2));
                                break;
                            }
                            case 7: {
                                MutableLiveData<PaymentState> u9 = s.getPaymentState();
                                String adyenPayload3 = paymentMethod.getAdyenPayload();
                                Intrinsics.checkNotNull(adyenPayload3);
                                u9.setValue(new Sofort(adyenPayload3));
                                break;
                            }
                            case 8: {
                                MutableLiveData<PaymentState> u10 = s.getPaymentState();
                                String adyenPayload4 = paymentMethod.getAdyenPayload();
                                Intrinsics.checkNotNull(adyenPayload4);
                                u10.setValue(new AdyenSwish(adyenPayload4));
                                break;
                            }
                            case 9: {
                                MutableLiveData<PaymentState> u11 = s.getPaymentState();
                                String adyenPayload5 = paymentMethod.getAdyenPayload();
                                Intrinsics.checkNotNull(adyenPayload5);
                                u11.setValue(new AdyenTwint(adyenPayload5));
                                break;
                            }
                            case 10: {
                                MutableLiveData<PaymentState> u12 = s.getPaymentState();
                                PaymentMethod b5 = ErrorReporter.toPaymentMethod(paymentMethod);
                                u12.setValue(new PaymentStateAdyenBlik(b5));
                                break;
                            }
                            case 11: {
                                MutableLiveData<PaymentState> u13 = s.getPaymentState();
                                String adyenPayload6 = paymentMethod.getAdyenPayload();
                                Intrinsics.checkNotNull(adyenPayload6);
                                u13.setValue(new AdyenVipps(adyenPayload6));
                                break;
                            }
                            case 12: {
                                MutableLiveData<PaymentState> u14 = s.getPaymentState();
                                PaymentMethod b6 = ErrorReporter.toPaymentMethod(paymentMethod);
                                u14.setValue(new MBWay(b6));
                                break;
                            }
                            // Unknown values and -1 fall through with no state.
                            default:
                                break;
                        }
                    }
                }
            }
            // Set after every branch, even when no state was posted, so a later onShow never
            // retries the mapping.
            this$0.getViewModel().savedStateHandle.set("paidHasBeenCalled", Boolean.TRUE);
        }
    }
}
