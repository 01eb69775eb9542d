/*
 * Treats the back key on the cookies dialog as declining all consent. It turns tracking and each
 * category off, saves only when something changed and ends the consent flow. It then logs the
 * choice, runs the dismiss callback and closes the dialog.
 */
package app.consent;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.analytics2.AnalyticsEvent;
import app.analytics2.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TrackingConsentKeyListener implements DialogInterface.OnKeyListener {
  public final CookiesDialogFragment dialog;

  public TrackingConsentKeyListener(CookiesDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
    CookiesDialogFragment fragment = dialog;
    boolean handled = false;
    // The back key turns tracking off, records it and closes the dialog.
    if (i == KeyEvent.KEYCODE_BACK) {
      // Back events other than ACTION_DOWN are consumed without acting, so the key-up of the same
      // press does not decline a second time.
      if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
        return true;
      }
      fragment.getViewModel().setTrackingEnabled(false);
      fragment.getViewModel().declineAnalytics();
      fragment.getViewModel().declineAdvertising();
      fragment.getViewModel().declinePersonalization();
      if (fragment.getViewModel().hasChanges()) {
        fragment.getViewModel().saveChanges();
      }
      fragment.finishConsent();
      AnalyticsManager.INSTANCE.trackEvent(AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Back");
      Function0<Unit> onClose = fragment.getOnDismissed();
      // The callback is optional; when it is null it is skipped.
      if (onClose != null) {
        onClose.invoke();
      }
      fragment.dismiss();
      handled = true;
    }
    return handled;
  }
}
