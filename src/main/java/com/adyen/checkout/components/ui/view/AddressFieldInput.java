/*
 * Copies the text of whichever address field holds focus into the matching part of the card
 * component's address model, tells the component its input changed, and clears that field's error.
 * onTextChanged first walks up from the form to find the component. It then chooses the address
 * setter from the focused view's id. Nothing happens until a CardComponent is attached above the
 * form and some field has focus.
 */
package com.adyen.checkout.components.ui.view;

import android.text.Editable;
import android.view.View;
import android.view.ViewParent;

import com.adyen.checkout.card.AddressInputModel;
import com.adyen.checkout.card.CardComponent;
import com.adyen.checkout.card.R;
import com.adyen.checkout.card.ui.AddressFormInput;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The text-change step of a field of the card form's address (AddressFormInput): the field being
 * typed in (the focused one) sets its part of the card component's address, the component is told
 * that its input changed, and the field's error is cleared. It lives in this package because the
 * card view hands out its component only here (AdyenLinearLayout.getComponent is protected).
 */
public final class AddressFieldInput {
    private AddressFieldInput() {
    }

    /**
     * The Editable supplies the text, but the focused view decides which part of the address
     * receives it. This is only correct while the field being edited also holds focus.
     */
    public static void onTextChanged(AddressFormInput form, Editable text) {
        CardComponent component = null;
        // Walks ancestors from the form outward and stops at the first AdyenLinearLayout whose
        // component is a CardComponent. An AdyenLinearLayout holding any other component type is
        // passed over, and the walk continues upward.
        for (ViewParent parent = form.getParent(); parent != null && component == null; parent = parent.getParent()) {
            if (parent instanceof AdyenLinearLayout && ((AdyenLinearLayout<?, ?, ?, ?>) parent).getComponent() instanceof CardComponent) {
                component = (CardComponent) ((AdyenLinearLayout<?, ?, ?, ?>) parent).getComponent();
            }
        }
        View field = form.findFocus();
        // Outside a card view, or with no field being typed in, there is nothing to update.
        if (component == null || field == null) {
            return;
        }
        // The setters below change the address object returned here. The input data is then
        // fetched again and passed to inputDataChanged.
        AddressInputModel address = component.getInputData$card_release().getAddress();
        String value = text.toString();
        int id = field.getId();
        if (id == R.id.editText_street) {
            address.setStreet(value);
        } else if (id == R.id.editText_houseNumber) {
            address.setHouseNumberOrName(value);
        } else if (id == R.id.editText_apartmentSuite) {
            address.setApartmentSuite(value);
        } else if (id == R.id.editText_postalCode) {
            address.setPostalCode(value);
        } else if (id == R.id.editText_city) {
            address.setCity(value);
        } else if (id == R.id.editText_provinceTerritory) {
            address.setStateOrProvince(value);
        } else {
            // A focused view whose id is not one of the six listed leaves the address unchanged.
            // It also skips both the component notification and the error clearing.
            return;
        }
        component.inputDataChanged(component.getInputData$card_release());
        // The walk stops at the nearest TextInputLayout above the field. If the field has none,
        // the error step is skipped silently.
        for (ViewParent parent = field.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                ((TextInputLayout) parent).setError(null);
                return;
            }
        }
    }
}
