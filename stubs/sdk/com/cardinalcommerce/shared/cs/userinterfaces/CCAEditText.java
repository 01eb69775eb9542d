package com.cardinalcommerce.shared.cs.userinterfaces;

import android.content.Context;
import android.widget.EditText;

/** Stand-in for the Cardinal 3DS2 SDK's challenge text entry (SDK not served by any registry). */
public class CCAEditText extends EditText {
    public CCAEditText(Context context) {
        super(context);
    }

    public CharSequence getCCAText() {
        return getText();
    }
}
