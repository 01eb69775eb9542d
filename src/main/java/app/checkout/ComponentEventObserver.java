/*
 * Reacts to two kinds of checkout LiveData updates for a CheckoutFragment, with the branch chosen
 * by the kind passed at construction. Kind 0 receives a string after a payment step and first
 * clears the processing flag. If the device biometric check succeeds, it shows a popup offering to
 * store biometric data and locks the pay controls; otherwise it pays with a stored token or
 * restarts payment. Any other kind receives a component state, enables the pay button by its
 * validity and rebinds a throttled CardAuthorizeAction click.
 */
package app.checkout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.adyen.checkout.components.GenericComponentState;
import com.app.tgtg.R;

import app.ui.binding.BottomSheetViews;
import app.ui.binding.PaymentFragmentBinding;
import app.bottomsheet.ConfirmPopupBuilder;
import app.challenge.ChallengeUtils;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ComponentEventObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 handles the string event, and any other value handles a
     * component state.
     */
    public final int kind;
    public final CheckoutFragment paymentMethodsFragment;

    public ComponentEventObserver(CheckoutFragment paymentMethodsFragment, int i) {
        this.kind = i;
        this.paymentMethodsFragment = paymentMethodsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        Unit unit;
        switch (this.kind) {
            case 0:
                CheckoutFragment this$0 = this.paymentMethodsFragment;
                String it = (String) t;
                CheckoutFragment.Companion companion = CheckoutFragment.companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Clears the processing flag before any of the paths below run.
                this$0.setProcessing(false);
                // canAuthenticate returns 0, the library's success result, only when biometric
                // authentication is usable; then the user is asked whether to store biometric data
                // for the string received.
                if (BiometricManager.from(this$0.requireContext()).canAuthenticate(15) == 0) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopupBuilder(this$0.requireActivity());
                    confirmPopupBuilder.title = this$0.getString(R.string.checkout_enble_biometrics_title);
                    confirmPopupBuilder.description = this$0.getString(R.string.checkout_enble_biometrics_description);
                    confirmPopupBuilder.setPositiveText(R.string.checkout_enble_biometrics_btn_yes);
                    // Both popup actions receive the fragment and the same string.
                    confirmPopupBuilder.positiveAction = new StoreBiometricDataAction(this$0, it);
                    confirmPopupBuilder.setNegativeText(R.string.checkout_enble_biometrics_btn_no);
                    confirmPopupBuilder.negativeAction = new PaymentRetryAction(this$0, it);
                    confirmPopupBuilder.cancelable = false;
                    View requireView = this$0.requireView();
                    Intrinsics.checkNotNullExpressionValue(requireView, "requireView()");
                    confirmPopupBuilder.anchorView = requireView;
                    confirmPopupBuilder.show();
                    PaymentFragmentBinding paymentFragmentBinding = this$0.binding;
                    Intrinsics.checkNotNull(paymentFragmentBinding);
                    // Pay, cancel and the method selector are disabled while the popup is shown;
                    // this method never enables them again.
                    paymentFragmentBinding.btnPay.setEnabled(false);
                    PaymentFragmentBinding paymentFragmentBinding2 = this$0.binding;
                    Intrinsics.checkNotNull(paymentFragmentBinding2);
                    paymentFragmentBinding2.btnCancel.setEnabled(false);
                    PaymentFragmentBinding paymentFragmentBinding3 = this$0.binding;
                    Intrinsics.checkNotNull(paymentFragmentBinding3);
                    paymentFragmentBinding3.paymentMethodSelector.setClickable(false);
                    PaymentFragmentBinding paymentFragmentBinding4 = this$0.binding;
                    Intrinsics.checkNotNull(paymentFragmentBinding4);
                    // The click-absorbing overlay is added only when a payment component view is
                    // mounted in the container.
                    if (paymentFragmentBinding4.paymentComponentContainer.getChildCount() > 0) {
                        // Looks up the sheet by the "CHECKOUT" tag in the parent fragment manager;
                        // a fragment of any other type under this tag would throw
                        // ClassCastException at the cast below.
                        Fragment fragment = this$0.getParentFragmentManager().findFragmentByTag("CHECKOUT");
                        if (fragment != null) {
                            EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) fragment;
                            BottomSheetViews bottomSheetViews = embeddedCheckoutFragment.binding;
                            Intrinsics.checkNotNull(bottomSheetViews);
                            ViewGroup viewGroup = bottomSheetViews.overlayFrame;
                            // A transparent, full-size (-1 is MATCH_PARENT), clickable ImageView
                            // catches touches, so the component underneath can't be used while the
                            // popup is up.
                            View imageView = new ImageView(embeddedCheckoutFragment.requireContext());
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                            imageView.setBackgroundColor(ContextCompat.getColor(embeddedCheckoutFragment.requireContext(), android.R.color.transparent));
                            imageView.setClickable(true);
                            viewGroup.addView(imageView);
                        }
                        PaymentFragmentBinding paymentFragmentBinding5 = this$0.binding;
                        Intrinsics.checkNotNull(paymentFragmentBinding5);
                        // Requests a new layout pass for the component container after the overlay
                        // is added.
                        paymentFragmentBinding5.paymentComponentContainer.requestLayout();
                        return;
                    }
                    return;
                }
                // Without usable biometrics, a stored token, if present, pays directly; a null
                // token leaves unit null and falls through to startPayment.
                String x = this$0.getBiometricHelper().getStoredToken();
                if (x == null) {
                    unit = null;
                } else {
                    this$0.payWithToken(x);
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    this$0.startPayment();
                    return;
                }
                return;
            default:
                // For every kind other than 0, the component state drives the pay button.
                CheckoutFragment this$02 = this.paymentMethodsFragment;
                GenericComponentState state = (GenericComponentState) t;
                CheckoutFragment.Companion companion2 = CheckoutFragment.companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // A null getView() means the fragment view is gone, so the update is dropped and
                // binding is not read.
                if (this$02.getView() != null) {
                    PaymentFragmentBinding binding = this$02.binding;
                    Intrinsics.checkNotNull(binding);
                    // The enabled state follows isValid on every update; for example, incomplete
                    // card input gives false and a disabled button.
                    binding.btnPay.setEnabled(state.isValid());
                    PaymentFragmentBinding binding2 = this$02.binding;
                    Intrinsics.checkNotNull(binding2);
                    Button view = binding2.btnPay;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.btnPay");
                    // The listener is replaced on each update, so the action always authorizes
                    // with the latest state rather than one from an earlier update.
                    ChallengeUtils.setOnThrottledClickListener(view, new CardAuthorizeAction(this$02, state));
                    return;
                }
                return;
        }
    }
}
