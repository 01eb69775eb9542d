package com.adyen.checkout.blik;

import android.text.Editable;

/**
 * The text-change step of BlikView's code field: the typed code (digits only) goes to the view's
 * input data, the component is told, and the field's error is cleared. It lives in BlikView's
 * package because the view keeps its input data and fields package-private.
 */
public final class BlikCodeInput {
    private BlikCodeInput() {
    }

    public static void onCodeChanged(BlikView view, Editable text) {
        view.mBlikInputData.setBlikCode(view.mBlikCodeEditText.getRawValue());
        view.notifyInputDataChanged();
        view.mBlikCodeInput.setError(null);
    }
}
