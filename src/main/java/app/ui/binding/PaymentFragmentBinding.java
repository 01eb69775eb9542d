package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the payment screen (CheckoutFragment) that its observers use: the pay and cancel
 * buttons, the row that opens the method picker and the container holding the provider's
 * payment component.
 */
public final class PaymentFragmentBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final Button btnPay;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final View paymentMethodSelector;

    @NonNull
    public final ViewGroup paymentComponentContainer;

    /** The check box asking to keep the card for later payments; null when the layout has none. */
    public final CompoundButton saveCardCheckbox;

    public PaymentFragmentBinding(@NonNull View rootView, @NonNull Button btnPay, @NonNull Button btnCancel, @NonNull View paymentMethodSelector, @NonNull ViewGroup paymentComponentContainer) {
        this.rootView = rootView;
        this.btnPay = btnPay;
        this.btnCancel = btnCancel;
        this.paymentMethodSelector = paymentMethodSelector;
        this.paymentComponentContainer = paymentComponentContainer;
        this.saveCardCheckbox = rootView.findViewById(com.app.tgtg.R.id.saveCardCheckbox);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
