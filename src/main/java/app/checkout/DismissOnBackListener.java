/*
 * Closes the checkout sheet when the back key is released, consuming the event.
 */
package app.checkout;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;

public final class DismissOnBackListener implements DialogInterface.OnKeyListener {
    public final CheckoutFragment fragment;

    public DismissOnBackListener(CheckoutFragment checkoutFragment) {
        this.fragment = checkoutFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        CheckoutFragment checkoutFragment = this.fragment;
        CheckoutFragment.Companion companion = CheckoutFragment.Companion;
        Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
        // only the release of the back key is handled
        if (keyEvent.getAction() == 0 || keyCode != 4) {
            return false;
        }
        // Passes false to dismissSheet. The key is then consumed by returning true, so the dialog
        // does not run its own back handling as well.
        checkoutFragment.dismissSheet(false);
        return true;
    }
}
