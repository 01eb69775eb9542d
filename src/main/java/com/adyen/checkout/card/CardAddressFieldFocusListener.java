/*
 * Relays focus changes of a field to CardFieldFocus.onFocusChange with the stored layout, cast by
 * kind: kinds 0 and 1 cast it to CardView, and any other kind casts it to AddressFormInput.
 */
package com.adyen.checkout.card;

import android.view.View;
import android.widget.LinearLayout;

import com.adyen.checkout.card.ui.AddressFormInput;
import com.adyen.checkout.components.ui.view.CardFieldFocus;

public final class CardAddressFieldFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final LinearLayout layout;

    public CardAddressFieldFocusListener(LinearLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Kinds 0 and 1 run the same call. A layout that doesn't match its kind's cast throws
        // ClassCastException on the first focus change rather than when the listener is built.
        switch (kind) {
            case 0:
                CardFieldFocus.onFocusChange((CardView) layout, view, hasFocus);
                return;
            case 1:
                CardFieldFocus.onFocusChange((CardView) layout, view, hasFocus);
                return;
            default:
                CardFieldFocus.onFocusChange((AddressFormInput) layout, view, hasFocus);
                return;
        }
    }
}
