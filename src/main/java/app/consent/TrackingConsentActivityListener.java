/*
 * Injects the tracking consent activity the first time it gets a context. It reads the injected
 * flag kept on the base activity, fetches the Hilt component from that activity and calls the
 * entry point.
 */
package app.consent;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity;

public final class TrackingConsentActivityListener implements OnContextAvailableListener {
  public final TrackingConsentBaseActivity activity;

  public TrackingConsentActivityListener(TrackingConsentBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    TrackingConsentBaseActivity baseActivity = activity;
    // The flag is set before injecting, so later context callbacks on the same activity do
    // nothing.
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      TrackingConsentEntryPoint entryPoint = (TrackingConsentEntryPoint) baseActivity.generatedComponent();
      // Fails fast if this base class is used by another activity.
      TrackingConsentActivity trackingConsentActivity = (TrackingConsentActivity) baseActivity;
      entryPoint.injectTrackingConsent();
    }
  }
}
