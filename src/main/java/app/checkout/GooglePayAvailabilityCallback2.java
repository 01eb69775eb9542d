/*
 * Handles the Google Pay availability answer for a CheckoutFragment. When Google Pay is
 * unavailable or no configuration came back, it dismisses the loading popup and shows an error
 * dialog. Otherwise it builds the Google Pay component, stores it on the fragment and opens the
 * Google Pay screen, logging any exception and showing a toast.
 */
package app.checkout;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.adyen.checkout.components.ComponentAvailableCallback;
import com.adyen.checkout.components.base.Configuration;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.googlepay.GooglePayComponent;
import com.adyen.checkout.googlepay.GooglePayConfiguration;
import com.app.tgtg.R;

import app.auth2.ViewUtilsKt;
import app.bottomsheet.ErrorViewDialog;
import app.bottomsheet.LoadingPopup;
import kotlin.jvm.internal.Intrinsics;

public final class GooglePayAvailabilityCallback2 implements ComponentAvailableCallback<GooglePayConfiguration> {
    public final CheckoutFragment fragment;

    public GooglePayAvailabilityCallback2(CheckoutFragment paymentMethodsFragment) {
        this.fragment = paymentMethodsFragment;
    }

    @Override // com.adyen.checkout.components.ComponentAvailableCallback
    public final void onAvailabilityResult(boolean isAvailable, PaymentMethod paymentMethod, GooglePayConfiguration configuration) {
        CheckoutFragment this$0 = this.fragment;
        GooglePayConfiguration googlePayConfiguration2 = (GooglePayConfiguration) configuration;
        CheckoutFragment.Companion companion = CheckoutFragment.companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
        // An unavailable result and a null configuration are both treated as card-not-supported;
        // the dialog gets its title and message resource ids under the "title" and "message" keys.
        if (!isAvailable || googlePayConfiguration2 == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("title", R.string.payment_error_title_card_not_supported);
            bundle.putInt("message", R.string.payment_error_description_card_not_supported);
            // loadingPopup may be null, so it is dismissed only if it exists.
            LoadingPopup loadingPopup = this$0.loadingPopup;
            if (loadingPopup != null) {
                loadingPopup.dismissLoading();
            }
            ErrorViewDialog errorViewDialog = new ErrorViewDialog();
            errorViewDialog.setArguments(bundle);
            // Shown on the child fragment manager under the "error_view" tag.
            errorViewDialog.show(this$0.getChildFragmentManager(), "error_view");
            return;
        }
        try {
            GooglePayComponent googlePayComponent = GooglePayComponent.PROVIDER.get(
                    (FragmentActivity) this$0.requireActivity(),
                    paymentMethod,
                    googlePayConfiguration2
            );
            // The component is stored on the fragment before the screen is opened; 1245 is the
            // request code passed along with it.
            this$0.googlePayComponent = googlePayComponent;
            Intrinsics.checkNotNull(googlePayComponent);
            googlePayComponent.startGooglePayScreen(this$0.requireActivity(), 1245);
        } catch (Exception e) {
            ViewUtilsKt.logThrowable(e);
            if (this$0.getContext() != null) {
                Toast.makeText(this$0.requireContext(), R.string.generic_err_undefined_error, 0).show();
            }
        }
    }
}
