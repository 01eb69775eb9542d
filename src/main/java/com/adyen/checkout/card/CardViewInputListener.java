/*
 * Relays each text edit to CardFieldInput, together with the CardView stored at construction.
 */
package com.adyen.checkout.card;

import android.text.Editable;

import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.components.ui.view.CardFieldInput;

public final class CardViewInputListener implements AdyenTextInputEditText.Listener {
    public final int mode;
    public final CardView view;

    public CardViewInputListener(CardView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onTextChanged(Editable editable) {
        // Whatever mode holds, the edit reaches the same handler.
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
