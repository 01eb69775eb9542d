/*
 * Relays focus changes of an input field to CardFieldFocus.onFocusChange along with the stored
 * layout, which is cast by kind: kind 0 treats it as a CardView and every other kind as an
 * AddressFormInput.
 */
package com.adyen.checkout.card;

import android.view.View;
import android.widget.LinearLayout;

import com.adyen.checkout.card.ui.AddressFormInput;
import com.adyen.checkout.components.ui.view.CardFieldFocus;

public final class CardAddressAltFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final LinearLayout layout;

    public CardAddressAltFocusListener(LinearLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The cast runs on each focus event, so a layout that doesn't fit the kind throws
        // ClassCastException only then, not in the constructor.
        switch (kind) {
            case 0:
                CardFieldFocus.onFocusChange((CardView) layout, view, hasFocus);
                return;
            default:
                CardFieldFocus.onFocusChange((AddressFormInput) layout, view, hasFocus);
                return;
        }
    }
}
