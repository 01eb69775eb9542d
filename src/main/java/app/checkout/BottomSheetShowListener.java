/*
 * When the embedded checkout dialog is shown, finds its bottom sheet view and stores that view's
 * BottomSheetBehavior on the fragment. It then sets the sheet to be not hideable, opens it
 * expanded and attaches a state listener.
 */
package app.checkout;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.app.tgtg.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final EmbeddedCheckoutFragment fragment;

    public BottomSheetShowListener(EmbeddedCheckoutFragment embeddedCheckoutFragment) {
        this.fragment = embeddedCheckoutFragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        EmbeddedCheckoutFragment embeddedCheckoutFragment = this.fragment;
        EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Companion;
        Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
        int sheetId = R.id.design_bottom_sheet;
        Dialog dialog = embeddedCheckoutFragment.getDialog();
        // If the dialog is gone or has no view with this id, nothing is configured. The fragment's
        // bottomSheetBehavior then keeps its earlier value, which ViewSwapConsumer checks for
        // null.
        View findViewById = dialog == null ? null : dialog.findViewById(sheetId);
        if (findViewById != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(findViewById);
            // Stored on the fragment before configuring, so later code such as ViewSwapConsumer
            // can re-expand the same sheet.
            embeddedCheckoutFragment.bottomSheetBehavior = behavior;
            Intrinsics.checkNotNull(behavior);
            behavior.setHideable(false);
            BottomSheetBehavior<View> bottomSheetBehavior = embeddedCheckoutFragment.bottomSheetBehavior;
            Intrinsics.checkNotNull(bottomSheetBehavior);
            bottomSheetBehavior.setHideFriction(0.0001f);
            BottomSheetBehavior<View> bottomSheetBehavior2 = embeddedCheckoutFragment.bottomSheetBehavior;
            Intrinsics.checkNotNull(bottomSheetBehavior2);
            // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens at full height
            // rather than at its peek height.
            bottomSheetBehavior2.setState(3);
            BottomSheetBehavior<View> bottomSheetBehavior3 = embeddedCheckoutFragment.bottomSheetBehavior;
            Intrinsics.checkNotNull(bottomSheetBehavior3);
            bottomSheetBehavior3.addBottomSheetCallback(new BottomSheetStateListener(embeddedCheckoutFragment));
        }
    }
}
