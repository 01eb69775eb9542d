/*
 * Passes every text change from a field to CardFieldInput, together with the captured CardView.
 */
package com.adyen.checkout.card;

import android.text.Editable;

import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.components.ui.view.CardFieldInput;

public final class CardViewFieldListener implements AdyenTextInputEditText.Listener{
    public final int mode;
    public final CardView view;

    public CardViewFieldListener(CardView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onTextChanged(Editable editable) {
        // The same call is made for mode 0 and for any other mode.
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
