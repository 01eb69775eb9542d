/*
 * Forwards every focus change of a field, together with the held CardView, to
 * CardFieldFocus.onFocusChange.
 */
package com.adyen.checkout.card;

import android.view.View;
import com.adyen.checkout.components.ui.view.CardFieldFocus;

public final class CardViewAltFocusListener implements View.OnFocusChangeListener {
    public final CardView cardView;
    public final int kind;

    public CardViewAltFocusListener(CardView cardView, int kind) {
        this.kind = kind;
        this.cardView = cardView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Both branches make the identical call, so the kind value never changes what happens.
        switch (kind) {
            case 0:
                CardFieldFocus.onFocusChange(cardView, view, hasFocus);
                return;
            default:
                CardFieldFocus.onFocusChange(cardView, view, hasFocus);
                return;
        }
    }
}
