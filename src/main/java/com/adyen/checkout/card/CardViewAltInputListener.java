/*
 * Forwards each text change from an input field to CardFieldInput, together with the CardView
 * captured at construction.
 */
package com.adyen.checkout.card;

import android.text.Editable;

import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.components.ui.view.CardFieldInput;

public final class CardViewAltInputListener implements AdyenTextInputEditText.Listener {
    public final int mode;
    public final CardView view;

    public CardViewAltInputListener(CardView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onTextChanged(Editable editable) {
        // Both branches make the same call, so the value of mode does not change what happens.
        switch (mode) {
            case 0:
                CardFieldInput.onTextChanged(view, editable);
                return;
            default:
                CardFieldInput.onTextChanged(view, editable);
                return;
        }
    }
}
