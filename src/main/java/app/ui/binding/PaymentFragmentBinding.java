/*
 * Collects the payment screen's views into a ViewBinding. inflate inflates payment_fragment, finds
 * the pay and cancel buttons, the method selector row and the component container, and passes them
 * to the constructor. The constructor then looks up the card form, the save-card views and the
 * Adyen method views under the same root. Those later fields are filled by findViewById, so each
 * is null when the layout has no view with its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.adyen.checkout.bcmc.BcmcView;
import com.adyen.checkout.blik.BlikView;
import com.adyen.checkout.ideal.IdealSpinnerView;
import com.adyen.checkout.mbway.MBWayView;
import com.braintreepayments.cardform.view.CardForm;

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

    /** The card form of a card paid through Braintree. */
    public final CardForm braintreeCardForm;

    /** The row of the save-card check box (shown for cards). */
    public final ViewGroup saveCardLayout;

    /** Holds the Adyen card view of a card paid through Adyen. */
    public final ViewGroup cardContainer;

    /** The Adyen component views of the methods paid with one. */
    public final BcmcView bcmcView;
    /**
     * Like bcmcView, this is null unless the layout holds a view with the matching id.
     */
    public final IdealSpinnerView idealView;
    public final MBWayView mbWayView;
    public final BlikView blikView;

    /**
     * The four required views come in as arguments. The eight optional ones are looked up here,
     * searching the whole tree under rootView.
     */
    public PaymentFragmentBinding(@NonNull View rootView, @NonNull Button btnPay, @NonNull Button btnCancel, @NonNull View paymentMethodSelector, @NonNull ViewGroup paymentComponentContainer) {
        this.rootView = rootView;
        this.btnPay = btnPay;
        this.btnCancel = btnCancel;
        this.paymentMethodSelector = paymentMethodSelector;
        this.paymentComponentContainer = paymentComponentContainer;
        this.saveCardCheckbox = rootView.findViewById(com.app.tgtg.R.id.saveCardCheckbox);
        this.braintreeCardForm = rootView.findViewById(com.app.tgtg.R.id.braintreeCardForm);
        this.saveCardLayout = rootView.findViewById(com.app.tgtg.R.id.saveCardLayout);
        this.cardContainer = rootView.findViewById(com.app.tgtg.R.id.cardContainer);
        this.bcmcView = rootView.findViewById(com.app.tgtg.R.id.bcmcView);
        this.idealView = rootView.findViewById(com.app.tgtg.R.id.idealView);
        this.mbWayView = rootView.findViewById(com.app.tgtg.R.id.mbWayView);
        this.blikView = rootView.findViewById(com.app.tgtg.R.id.blikView);
    }

    /** Inflates the payment screen's layout (payment_fragment) and binds its views. */
    @NonNull
    public static PaymentFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns parent instead of the new layout, so
        // root, and every lookup below and in the constructor, then spans the parent's whole tree.
        // With false, root is the layout's own top view.
        View root = inflater.inflate(com.app.tgtg.R.layout.payment_fragment, parent, attachToParent);
        return new PaymentFragmentBinding(root, root.findViewById(com.app.tgtg.R.id.btnPay), root.findViewById(com.app.tgtg.R.id.btnCancel),
                root.findViewById(com.app.tgtg.R.id.paymentMethodSelector), root.findViewById(com.app.tgtg.R.id.paymentComponentContainer));
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns whatever inflate received from LayoutInflater, which is the parent when the
        // layout was attached.
        return rootView;
    }
}
