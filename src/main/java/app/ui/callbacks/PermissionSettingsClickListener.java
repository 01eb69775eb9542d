/*
 * Handles a click on the dialog button that sends the user from the location picker to system
 * settings. With openAppSettings set, it opens this app's details page; otherwise it opens the
 * location source settings. Either way the keyboard is hidden first, the settings screen is
 * started for a result with request code 123, and then the dialog is dismissed.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionSettingsClickListener implements View.OnClickListener {
    public final boolean openAppSettings;
    public final LocationPickerView fragment;
    public final androidx.appcompat.app.AlertDialog dialog;

    public PermissionSettingsClickListener(LocationPickerView fragment, androidx.appcompat.app.AlertDialog dialog) {
        // This constructor always sets openAppSettings, so instances built here take the app
        // details branch.
        this.openAppSettings = true;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        boolean openAppSettings = this.openAppSettings;
        LocationPickerView fragment = this.fragment;
        androidx.appcompat.app.AlertDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (openAppSettings) {
            // viewFragment must be initialized before the click, or this throws an exception
            // naming viewFragment.
            LocationPickerFragment viewFragment = fragment.viewFragment;
            if (viewFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewFragment");
                throw null;
            }
            viewFragment.hideKeyboard();
            FragmentActivity activityOrNull = viewFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activityOrNull, "requireActivity()");
            // The data URI is "package:" followed by the host activity's package name, which
            // points the settings screen at this app.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse(Intrinsics.stringPlus("package:", activityOrNull.getPackageName())));
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setFlags(268435456);
            activityOrNull.startActivityForResult(intent, 123);
        } else {
            LocationPickerFragment viewFragment = fragment.viewFragment;
            if (viewFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewFragment");
                throw null;
            }
            viewFragment.hideKeyboard();
            ComponentActivity activityOrNull = viewFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activityOrNull, "requireActivity()");
            activityOrNull.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 123);
        }
        // On both branches the dialog is dismissed only after the settings activity has been
        // started.
        dialog.dismiss();
    }
}
