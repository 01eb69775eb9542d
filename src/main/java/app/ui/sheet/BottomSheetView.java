/*
 * Holds the sheet's root RelativeLayout in one final field that is fixed at construction.
 */
package app.ui.sheet;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

/**
 * Holder for the Google Pay button of the checkout bottom sheet, whose root is a RelativeLayout.
 */
public final class BottomSheetView {

    @NonNull
    public final RelativeLayout root;

    public BottomSheetView(@NonNull RelativeLayout root) {
        this.root = root;
    }
}
