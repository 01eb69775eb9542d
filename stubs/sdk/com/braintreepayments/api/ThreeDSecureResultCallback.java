// Stand-in for the Braintree SDK's 3-D Secure result callback (module three-d-secure, which needs the
// Cardinal SDK that no registry serves, so it is not on the build): told the result or the error.
package com.braintreepayments.api;

import androidx.annotation.Nullable;

public interface ThreeDSecureResultCallback {
    void onResult(@Nullable ThreeDSecureResult threeDSecureResult, @Nullable Exception error);
}
