/*
 * Reacts to two Boolean results for EmbeddedCheckoutFragment, chosen by the `which` code. Code 0
 * shows an error popup whose OK action is NavigateToMainLambda. Any other code either opens
 * payment for a chosen method or closes the loading overlay and goes to step 2.
 */
package app.checkout;

import android.view.View;

import com.app.tgtg.R;
import com.app.tgtg.model.remote.payment.PaymentMethods;

import app.bottomsheet.ConfirmPopupBuilder;
import app.bottomsheet.LoadingPopup;
import kotlin.jvm.internal.Intrinsics;

public final class ResultObserver implements androidx.lifecycle.Observer {
    public final int which;
    public final EmbeddedCheckoutFragment fragment;

    public ResultObserver(EmbeddedCheckoutFragment embeddedCheckoutFragment, int type) {
        this.which = type;
        this.fragment = embeddedCheckoutFragment;
    }

    @Override // androidx.lifecycle.w_2
    public final void onChanged(Object obj) {
        switch (which) {
            case 0:
                EmbeddedCheckoutFragment embeddedCheckoutFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Companion;
                Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
                // A null value throws here, before the flag is read.
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                if (bool.booleanValue()) {
                    // Only true shows the popup, and false does nothing.
                    ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopupBuilder(embeddedCheckoutFragment.requireActivity());
                    confirmPopupBuilder.setTitle(R.string.generic_err_undefined_error);
                    confirmPopupBuilder.setPositiveText(android.R.string.ok);
                    // The popup is cancelable but not focusable and is anchored to the fragment's
                    // root view, which must exist or requireView throws.
                    confirmPopupBuilder.focusable = false;
                    confirmPopupBuilder.cancelable = true;
                    View requireView = embeddedCheckoutFragment.requireView();
                    Intrinsics.checkNotNullExpressionValue(requireView, "requireView()");
                    confirmPopupBuilder.anchorView = requireView;
                    confirmPopupBuilder.positiveAction = new NavigateToMainLambda(embeddedCheckoutFragment);
                    confirmPopupBuilder.show();
                    return;
                }
                return;
            default:
                EmbeddedCheckoutFragment embeddedCheckoutFragment2 = this.fragment;
                Boolean bool2 = (Boolean) obj;
                EmbeddedCheckoutFragment.Factory factory2 = EmbeddedCheckoutFragment.Companion;
                Intrinsics.checkNotNullParameter(embeddedCheckoutFragment2, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool2, "it");
                if (bool2.booleanValue()) {
                    // On true the method is resolved and the order time is stamped. The method is
                    // then selected in the view model and opened in the payment fragment, in that
                    // order.
                    PaymentMethods paymentMethods = embeddedCheckoutFragment2.getViewModel().preferredPaymentMethod;
                    // without a preferred method the first available one is used
                    if (paymentMethods == null) {
                        // Needs a non-empty list, since get(0) throws otherwise.
                        paymentMethods = (PaymentMethods) embeddedCheckoutFragment2.getViewModel().getPaymentMethods().get(0);
                    }
                    embeddedCheckoutFragment2.orderCreatedAt = System.currentTimeMillis();
                    embeddedCheckoutFragment2.getViewModel().selectPaymentMethod(paymentMethods);
                    embeddedCheckoutFragment2.openPaymentFragment(paymentMethods);
                    return;
                }
                // On false the loading overlay is closed and the sheet moves to step 2 instead of
                // opening payment. orderCreatedAt is stamped on this path too, so it always
                // records when this result arrived.
                LoadingPopup loadingDialog = embeddedCheckoutFragment2.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismissLoading();
                }
                embeddedCheckoutFragment2.orderCreatedAt = System.currentTimeMillis();
                embeddedCheckoutFragment2.goToStep(2);
                return;
        }
    }
}
