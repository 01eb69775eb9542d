package com.adyen.checkout.components.ui.view;

import android.view.View;
import android.view.ViewParent;

import com.adyen.checkout.card.AddressOutputData;
import com.adyen.checkout.card.CardComponent;
import com.adyen.checkout.card.CardOutputData;
import com.adyen.checkout.card.R;
import com.adyen.checkout.card.ui.AddressFormInput;
import com.adyen.checkout.components.ui.FieldState;
import com.adyen.checkout.components.ui.Validation;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The focus step of a field of the card form's address (AddressFormInput): a field that gains focus
 * loses its error; a field that loses focus shows the reason its value is invalid, if it is. It
 * lives in this package because the card view hands out its component only here
 * (AdyenLinearLayout.getComponent is protected).
 */
public final class AddressFieldFocus {
    private AddressFieldFocus() {
    }

    public static void onFocusChange(AddressFormInput form, View field, boolean hasFocus) {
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
        CardComponent component = null;
        for (ViewParent parent = form.getParent(); parent != null && component == null; parent = parent.getParent()) {
            if (parent instanceof AdyenLinearLayout && ((AdyenLinearLayout<?, ?, ?, ?>) parent).getComponent() instanceof CardComponent) {
                component = (CardComponent) ((AdyenLinearLayout<?, ?, ?, ?>) parent).getComponent();
            }
        }
        CardOutputData output = component == null ? null : component.getOutputData();
        // Outside a card view, or before the component has output, there is nothing to check.
        if (output == null) {
            return;
        }
        AddressOutputData address = output.getAddressState();
        FieldState<String> state;
        int id = field.getId();
        if (id == R.id.editText_street) {
            state = address.getStreet();
        } else if (id == R.id.editText_houseNumber) {
            state = address.getHouseNumberOrName();
        } else if (id == R.id.editText_apartmentSuite) {
            state = address.getApartmentSuite();
        } else if (id == R.id.editText_postalCode) {
            state = address.getPostalCode();
        } else if (id == R.id.editText_city) {
            state = address.getCity();
        } else if (id == R.id.editText_provinceTerritory) {
            state = address.getStateOrProvince();
        } else {
            return;
        }
        Validation validation = state.getValidation();
        if (validation instanceof Validation.Invalid) {
            layout.setError(form.getContext().getString(((Validation.Invalid) validation).getReason()));
        }
    }
}
