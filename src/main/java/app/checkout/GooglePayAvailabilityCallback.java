/*
 * Receives the result of a Google Pay availability check. When it is available, the given payment
 * methods are recorded as the view model's preferred choice, and in every case the yes-or-no
 * result is forwarded to a consumer.
 */
package app.checkout;

import com.adyen.checkout.components.ComponentAvailableCallback;
import com.adyen.checkout.components.base.Configuration;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.googlepay.GooglePayConfiguration;
import com.app.tgtg.model.remote.payment.PaymentMethods;

import app.core.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class GooglePayAvailabilityCallback implements ComponentAvailableCallback<GooglePayConfiguration> {
    public final EmbeddedCheckoutFragment fragment;
    public final PaymentMethods paymentMethods;
    /**
     * Receives the availability flag on every result, whether true or false.
     */
    public final Consumer googlePayConsumer;

    public GooglePayAvailabilityCallback(EmbeddedCheckoutFragment embeddedCheckoutFragment, PaymentMethods paymentMethods, Consumer consumer) {
        this.fragment = embeddedCheckoutFragment;
        this.paymentMethods = paymentMethods;
        this.googlePayConsumer = consumer;
    }

    @Override // com.adyen.checkout.components.ComponentAvailableCallback
    public final void onAvailabilityResult(boolean available, PaymentMethod paymentMethod, GooglePayConfiguration configuration) {
        EmbeddedCheckoutFragment embeddedCheckoutFragment = this.fragment;
        PaymentMethods paymentMethods = this.paymentMethods;
        Consumer consumer = this.googlePayConsumer;
        GooglePayConfiguration googlePayConfiguration = (GooglePayConfiguration) configuration;
        EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Companion;
        Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
        Intrinsics.checkNotNullParameter(consumer, "$googlePayConsumer");
        // paymentMethod must be non-null; this check throws before any state is changed.
        Intrinsics.checkNotNullParameter(paymentMethod, "$noName_1");
        if (available) {
            // Only a positive result changes the preferred method, and a negative one leaves any
            // earlier choice in place. ResultObserver falls back to the first listed method when
            // none is set.
            embeddedCheckoutFragment.getViewModel().preferredPaymentMethod = paymentMethods;
        }
        consumer.accept(available);
    }
}
