package com.cardinalcommerce.shared.cs.userinterfaces;

import android.content.Context;
import android.widget.RadioGroup;

/** Stand-in for the Cardinal 3DS2 SDK's single-select group (SDK not served by any registry). */
public class CCARadioGroup extends RadioGroup {
    public CCARadioGroup(Context context) {
        super(context);
    }

    /** The id of the checked option, -1 when none is checked. */
    public int getCheckedCCARadioButtonId() {
        return getCheckedRadioButtonId();
    }
}
