package com.adyen.checkout.components.ui.view;

import android.view.View;
import android.view.ViewParent;

import com.adyen.checkout.card.CardComponent;
import com.adyen.checkout.card.CardOutputData;
import com.adyen.checkout.card.CardView;
import com.adyen.checkout.card.R;
import com.adyen.checkout.components.ui.FieldState;
import com.adyen.checkout.components.ui.Validation;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The focus step of a field of the card form (CardView): a field that gains focus loses its error;
 * a field that loses focus shows the reason its value is invalid, if it is. It lives in this
 * package because the card view hands out its component only here (AdyenLinearLayout.getComponent
 * is protected).
 */
public final class CardFieldFocus {
    private CardFieldFocus() {
    }

    public static void onFocusChange(CardView view, View field, boolean hasFocus) {
        TextInputLayout layout = null;
        for (ViewParent parent = field.getParent(); parent != null && layout == null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                layout = (TextInputLayout) parent;
            }
        }
        if (layout == null) {
            return;
        }
        if (hasFocus) {
            layout.setError(null);
            return;
        }
        Object owner = ((AdyenLinearLayout<?, ?, ?, ?>) view).getComponent();
        CardOutputData output = owner instanceof CardComponent ? ((CardComponent) owner).getOutputData() : null;
        // Before the component has output there is nothing to check.
        if (output == null) {
            return;
        }
        FieldState<?> state;
        int id = field.getId();
        if (id == R.id.editText_cardNumber) {
            state = output.getCardNumberState();
        } else if (id == R.id.editText_expiryDate) {
            state = output.getExpiryDateState();
        } else if (id == R.id.editText_securityCode) {
            state = output.getSecurityCodeState();
        } else if (id == R.id.editText_cardHolder) {
            state = output.getHolderNameState();
        } else if (id == R.id.editText_socialSecurityNumber) {
            state = output.getSocialSecurityNumberState();
        } else if (id == R.id.editText_kcpBirthDateOrTaxNumber) {
            state = output.getKcpBirthDateOrTaxNumberState();
        } else if (id == R.id.editText_kcpCardPassword) {
            state = output.getKcpCardPasswordState();
        } else if (id == R.id.editText_postalCode) {
            state = output.getAddressState().getPostalCode();
        } else {
            return;
        }
        Validation validation = state.getValidation();
        if (validation instanceof Validation.Invalid) {
            layout.setError(view.getContext().getString(((Validation.Invalid) validation).getReason()));
        }
    }
}
