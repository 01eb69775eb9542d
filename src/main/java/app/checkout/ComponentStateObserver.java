/*
 * Keeps the pay button of a CheckoutFragment in step with a payment component's state. For kind 0,
 * the state's validity sets the button's enabled flag and a throttled click bound to
 * IdealAuthorizeAction is attached; for any other kind, the same is done with BlikAuthorizeAction.
 */
package app.checkout;

import android.widget.Button;

import androidx.lifecycle.Observer;

import com.adyen.checkout.components.GenericComponentState;

import app.ui.binding.PaymentFragmentBinding;
import app.challenge.ChallengeUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ComponentStateObserver implements Observer {
    /**
     * 0 selects IdealAuthorizeAction and any other value selects BlikAuthorizeAction; the two
     * branches are otherwise identical.
     */
    public final int kind;
    public final CheckoutFragment paymentMethodsFragment;

    public ComponentStateObserver(CheckoutFragment paymentMethodsFragment, int i) {
        this.kind = i;
        this.paymentMethodsFragment = paymentMethodsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                CheckoutFragment this$0 = this.paymentMethodsFragment;
                GenericComponentState genericComponentState = (GenericComponentState) t;
                CheckoutFragment.Companion companion = CheckoutFragment.companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // An update that arrives after the view is destroyed is ignored, so the null
                // checks on binding are never reached then.
                if (this$0.getView() != null) {
                    PaymentFragmentBinding paymentFragmentBinding = this$0.binding;
                    Intrinsics.checkNotNull(paymentFragmentBinding);
                    // An invalid state disables the button, but the listener is still rebound
                    // below, so it holds the newest state.
                    paymentFragmentBinding.btnPay.setEnabled(genericComponentState.isValid());
                    PaymentFragmentBinding paymentFragmentBinding2 = this$0.binding;
                    Intrinsics.checkNotNull(paymentFragmentBinding2);
                    Button btnPay = paymentFragmentBinding2.btnPay;
                    Intrinsics.checkNotNullExpressionValue(btnPay, "binding.btnPay");
                    // Each update captures its own state in a new action, replacing the previous
                    // listener.
                    ChallengeUtils.setOnThrottledClickListener(btnPay, new IdealAuthorizeAction(this$0, genericComponentState));
                    return;
                }
                return;
            default:
                CheckoutFragment this$02 = this.paymentMethodsFragment;
                GenericComponentState state = (GenericComponentState) t;
                CheckoutFragment.Companion companion2 = CheckoutFragment.companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                if (this$02.getView() != null) {
                    PaymentFragmentBinding binding = this$02.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.btnPay.setEnabled(state.isValid());
                    PaymentFragmentBinding binding2 = this$02.binding;
                    Intrinsics.checkNotNull(binding2);
                    Button view = binding2.btnPay;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.btnPay");
                    // Same pattern as kind 0, with BlikAuthorizeAction carrying the state.
                    ChallengeUtils.setOnThrottledClickListener(view, new BlikAuthorizeAction(this$02, state));
                    return;
                }
                return;
        }
    }

}
