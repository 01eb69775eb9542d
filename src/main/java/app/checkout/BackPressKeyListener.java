/*
 * Handles the back key for the embedded checkout dialog by stepping back to step 1 or dismissing
 * the dialog.
 */
package app.checkout;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.bottomsheet.LoadingPopup;
import kotlin.jvm.internal.Intrinsics;

public final class BackPressKeyListener implements DialogInterface.OnKeyListener {
    public final EmbeddedCheckoutFragment fragment;

    public BackPressKeyListener(EmbeddedCheckoutFragment embeddedCheckoutFragment) {
        this.fragment = embeddedCheckoutFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        EmbeddedCheckoutFragment embeddedCheckoutFragment = this.fragment;
        EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Companion;
        Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
        // only the release of the back key is handled
        if (keyEvent.getAction() == 0 || keyCode != 4) {
            return false;
        }
        // Any loading overlay is closed first, whichever way the key is then handled.
        LoadingPopup loadingDialog = embeddedCheckoutFragment.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
        // Any step above 1 returns straight to step 1, so from step 3 back does not stop at step
        // 2. At step 1 or below, the dialog is dismissed.
        if (embeddedCheckoutFragment.currentStep > 1) {
            embeddedCheckoutFragment.goToStep(1);
        } else {
            embeddedCheckoutFragment.dismiss();
        }
        // Returning true consumes the key so the dialog's default back handling does not also run.
        return true;
    }
}
