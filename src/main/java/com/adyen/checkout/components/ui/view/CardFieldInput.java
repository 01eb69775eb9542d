/*
 * Copies the focused card field's value into the CardComponent's input data, tells the component
 * its input changed, and clears that field's error. onTextChanged reads the component directly
 * from the CardView and picks the setter by the focused view's id. The expiry date comes from
 * ExpiryDateInput.getDate, while every other field supplies AdyenTextInputEditText.getRawValue.
 * Nothing happens until a CardComponent is attached and a field has focus.
 */
package com.adyen.checkout.components.ui.view;

import android.text.Editable;
import android.view.View;
import android.view.ViewParent;

import com.adyen.checkout.card.CardComponent;
import com.adyen.checkout.card.CardInputData;
import com.adyen.checkout.card.CardView;
import com.adyen.checkout.card.R;
import com.adyen.checkout.card.ui.ExpiryDateInput;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The text-change step of a field of the card form (CardView): the field being typed in (the
 * focused one) sets its part of the card component's input data, the component is told that its
 * input changed, and the field's error is cleared. It lives in this package because the card view
 * hands out its component only here (AdyenLinearLayout.getComponent is protected).
 */
public final class CardFieldInput {
    private CardFieldInput() {
    }

    /**
     * The Editable argument is never read. Values come from the focused view, so typing reaches
     * the model only while the edited field holds focus.
     */
    public static void onTextChanged(CardView view, Editable text) {
        Object owner = ((AdyenLinearLayout<?, ?, ?, ?>) view).getComponent();
        View field = view.findFocus();
        // Before the component is attached, or with no field being typed in, there is nothing to update.
        if (!(owner instanceof CardComponent) || field == null) {
            return;
        }
        CardComponent component = (CardComponent) owner;
        CardInputData input = component.getInputData$card_release();
        int id = field.getId();
        if (id == R.id.editText_expiryDate) {
            // The view with the expiry id is cast to ExpiryDateInput with no instanceof check, so
            // it must be one, or this throws ClassCastException. It is checked before the
            // AdyenTextInputEditText test, so it never needs to pass that test.
            input.setExpiryDate(((ExpiryDateInput) field).getDate());
        } else if (!(field instanceof AdyenTextInputEditText)) {
            return;
        } else {
            // The setters receive the value reported by getRawValue rather than the Editable's
            // text.
            String value = ((AdyenTextInputEditText) field).getRawValue();
            if (id == R.id.editText_cardNumber) {
                input.setCardNumber(value);
            } else if (id == R.id.editText_securityCode) {
                input.setSecurityCode(value);
            } else if (id == R.id.editText_cardHolder) {
                input.setHolderName(value);
            } else if (id == R.id.editText_socialSecurityNumber) {
                input.setSocialSecurityNumber(value);
            } else if (id == R.id.editText_kcpBirthDateOrTaxNumber) {
                input.setKcpBirthDateOrTaxNumber(value);
            } else if (id == R.id.editText_kcpCardPassword) {
                input.setKcpCardPassword(value);
            } else if (id == R.id.editText_postalCode) {
                input.setPostalCode(value);
            } else {
                return;
            }
        }
        // The same input object that was just changed is passed back to the component. An unlisted
        // id returned earlier, so this runs only after a setter has run.
        component.inputDataChanged(input);
        // Clears only the nearest TextInputLayout above the field, then stops.
        for (ViewParent parent = field.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                ((TextInputLayout) parent).setError(null);
                return;
            }
        }
    }
}
