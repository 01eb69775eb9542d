/*
 * Decides, on each focus change of a card field or an address field, whether to clear that field's
 * error or show it. Both onFocusChange overloads start with layoutToCheck, which finds the field's
 * TextInputLayout and clears its error when the field gains focus. Only when the field loses focus
 * do they read the CardComponent's current output, map the field id to a FieldState, and hand it
 * to showError. The card overload takes the component straight from the CardView, while the
 * address overload walks up from the form to find it. A field with no TextInputLayout ancestor, no
 * output yet, or an unlisted id gets no change.
 */
package com.adyen.checkout.components.ui.view;

import android.view.View;
import android.view.ViewParent;

import com.adyen.checkout.card.AddressOutputData;
import com.adyen.checkout.card.CardComponent;
import com.adyen.checkout.card.CardOutputData;
import com.adyen.checkout.card.CardView;
import com.adyen.checkout.card.R;
import com.adyen.checkout.card.ui.AddressFormInput;
import com.adyen.checkout.components.ui.FieldState;
import com.adyen.checkout.components.ui.Validation;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The focus step of a field of the card form (CardView) or of its address (AddressFormInput): a field that gains focus loses its error;
 * a field that loses focus shows the reason its value is invalid, if it is. It lives in this
 * package because the card view hands out its component only here (AdyenLinearLayout.getComponent
 * is protected).
 */
public final class CardFieldFocus {
    private CardFieldFocus() {
    }

    /**
     * The CardView is cast to AdyenLinearLayout, so it must be one, or this throws
     * ClassCastException. The id-to-state mapping follows the same ids that CardFieldInput uses to
     * store values.
     */
    public static void onFocusChange(CardView view, View field, boolean hasFocus) {
        TextInputLayout layout = layoutToCheck(field, hasFocus);
        if (layout == null) {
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
            // The card form's own postal code field is checked against the postal code state of
            // the address output. That is the same state the address form's postal code field is
            // checked against below.
            state = output.getAddressState().getPostalCode();
        } else {
            return;
        }
        showError(layout, state);
    }

    /**
     * Serves the address form's fields. The component is found by walking ancestors from the form
     * and stopping at the first AdyenLinearLayout whose component is a CardComponent. Other
     * AdyenLinearLayouts on the way are skipped.
     */
    public static void onFocusChange(AddressFormInput form, View field, boolean hasFocus) {
        TextInputLayout layout = layoutToCheck(field, hasFocus);
        if (layout == null) {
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
        showError(layout, state);
    }

    /** The field's input layout when the field lost focus; on gaining focus its error is cleared and null returned. */
    private static TextInputLayout layoutToCheck(View field, boolean hasFocus) {
        TextInputLayout layout = null;
        // Takes the nearest TextInputLayout ancestor of the field. If none exists, null is
        // returned whether or not the field has focus, and both callers stop.
        for (ViewParent parent = field.getParent(); parent != null && layout == null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                layout = (TextInputLayout) parent;
            }
        }
        // Returning null on focus gain is what keeps a field from showing an error while it is
        // being edited.
        if (layout != null && hasFocus) {
            layout.setError(null);
            return null;
        }
        return layout;
    }

    /**
     * Only a Validation.Invalid result sets an error. Its getReason value is used as a string
     * resource id and resolved through the layout's context. A valid or any other state leaves the
     * layout untouched, and it needs no clearing here because gaining focus already cleared it.
     */
    private static void showError(TextInputLayout layout, FieldState<?> state) {
        Validation validation = state.getValidation();
        if (validation instanceof Validation.Invalid) {
            layout.setError(layout.getContext().getString(((Validation.Invalid) validation).getReason()));
        }
    }
}
