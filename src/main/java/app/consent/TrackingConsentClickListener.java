/*
 * Passes the marketing switch's state to the dialog's view model when the bound view is clicked,
 * reading isChecked at click time rather than storing it.
 */
package app.consent;

import android.view.View;

import app.ui.binding.TrackingConsentBindingBase;

public final class TrackingConsentClickListener implements View.OnClickListener {
  public final CookiesDialogFragment dialog;

  public final TrackingConsentBindingBase binding;

  public TrackingConsentClickListener(CookiesDialogFragment dialog, TrackingConsentBindingBase binding) {
    this.dialog = dialog;
    this.binding = binding;
  }

  @Override
  public final void onClick(View view) {
    dialog.getViewModel().setTrackingEnabled(binding.marketingSwitch.isChecked());
  }
}
