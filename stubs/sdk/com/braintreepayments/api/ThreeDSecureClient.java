// Stand-in for the Braintree SDK's 3-D Secure client (module three-d-secure, not on the build: it needs
// the Cardinal SDK and Braintree's servers). No verification can run here, so every verification is
// refused: the callback gets no result and an error, and the payment stays unpaid.
package com.braintreepayments.api;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public class ThreeDSecureClient {
    @NonNull
    private final BraintreeClient braintreeClient;

    public ThreeDSecureClient(@NonNull BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    /** Starts the verification of a card: refused here. */
    public void performVerification(@NonNull FragmentActivity activity, @NonNull ThreeDSecureRequest request, @NonNull ThreeDSecureResultCallback callback) {
        // Fails at once without contacting Braintree; the real client first runs a 3-D Secure
        // lookup and returns its result.
        callback.onResult(null, new BraintreeException("3-D Secure verification is not available"));
    }

    /** Goes on with a verification after its lookup: refused here. */
    public void continuePerformVerification(@NonNull FragmentActivity activity, @NonNull ThreeDSecureRequest request, @NonNull ThreeDSecureResult result, @NonNull ThreeDSecureResultCallback callback) {
        callback.onResult(null, new BraintreeException("3-D Secure verification is not available"));
    }
}
