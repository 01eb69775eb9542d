package com.cardinalcommerce.shared.cs.userinterfaces;

import android.content.Context;
import android.widget.CheckBox;

/** Stand-in for the Cardinal 3DS2 SDK's whitelisting check box (SDK not served by any registry). */
public class CCACheckBox extends CheckBox {
    public CCACheckBox(Context context) {
        super(context);
    }

    /** 1 when checked, 0 when not. */
    public int getCheckState() {
        return isChecked() ? 1 : 0;
    }
}
